package velbedor;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * IO线程执行，并在IO线程回调
 */
final class ThreadTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io())
                .compose(LifecycleTransformers.lifecycle)
                .observeOn(Schedulers.io());
    }
}
