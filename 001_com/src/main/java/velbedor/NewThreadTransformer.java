/*
 * Subscribes on a new thread per subscription, applies the last bound lifecycle transformer, and
 * delivers results on the Android main thread.
 */
package velbedor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新线程
 */
final class NewThreadTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.newThread())
                .compose(LifecycleTransformers.lifecycle)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
