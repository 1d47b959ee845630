/*
 * Static shortcuts over RxJava 1. The void methods apply a lifecycle transformer and emit on the
 * main thread into the given subscriber. The list methods run synchronously, blocking the caller
 * until the result list is collected.
 */
package velbedor;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ObservableHelper {

    /**
     * Emits a single 0L after the given number of seconds.
     */
    public static void timer(long time, LifecycleTransformer lifecycle, Subscriber onNext) {
        Observable.timer(time, TimeUnit.SECONDS).compose(lifecycle)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * For example, start 3 and count 4 emits 3, 4, 5, 6.
     */
    public static void range(int start, int count, LifecycleTransformer<Integer> lifecycle, Subscriber onNext) {
        Observable.range(start, count).compose(lifecycle)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * Emits 0, 1, 2 and so on every time seconds, the first after one full period. It never
     * completes, so only the lifecycle or an unsubscribe stops it.
     */
    public static void interval(long time, LifecycleTransformer<Long> lifecycle, Subscriber onNext) {
        Observable.interval(time, TimeUnit.SECONDS).compose(lifecycle)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public static <T> void fromArray(T[] array, LifecycleTransformer<T> lifecycle, Subscriber onNext) {
        Observable.from(array).compose(lifecycle)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public static <T> void fromList(List<T> list, LifecycleTransformer<T> lifecycle, Subscriber onNext) {
        Observable.from(list).compose(lifecycle)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * With [a, b, c, d] and count 2, take gives [a, b], takeLast [c, d], skip [c, d] and skipLast
     * [a, b]. If the lifecycle transformer ends the stream early, the list holds only what got
     * through.
     */
    public static <T> List<T> take(List<T> list, int count, LifecycleTransformer<T> lifecycle) {
        return Observable.from(list).compose(lifecycle)
                .take(count).toList().toBlocking().single();
    }

    public static <T> List<T> takeLast(List<T> list, int count, LifecycleTransformer<T> lifecycle) {
        return Observable.from(list).compose(lifecycle)
                .takeLast(count).toList().toBlocking().single();
    }

    public static <T> List<T> skip(List<T> list, int count, LifecycleTransformer<T> lifecycle) {
        return Observable.from(list).compose(lifecycle)
                .skip(count).toList().toBlocking().single();
    }

    public static <T> List<T> skipLast(List<T> list, int count, LifecycleTransformer<T> lifecycle) {
        return Observable.from(list).compose(lifecycle)
                .skipLast(count).toList().toBlocking().single();
    }

    /**
     * Keeps the first occurrence of each element by equals and hashCode, in order: [1, 2, 1, 3]
     * becomes [1, 2, 3].
     */
    public static <T> List<T> distinct(List<T> list, LifecycleTransformer<T> lifecycle) {
        return Observable.from(list).compose(lifecycle)
                .distinct().toList().toBlocking().single();
    }
}
