/*
 * Subscribes on the immediate scheduler, so work starts on the calling thread. It then applies the
 * last bound lifecycle transformer and delivers results on the main thread.
 */
package velbedor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在当前线程立即执行
 */
final class ImmediateTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.immediate())
                .compose(LifecycleTransformers.lifecycle)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
