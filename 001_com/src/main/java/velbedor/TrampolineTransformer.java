/*
 * Subscribes on the trampoline scheduler, which queues work on the calling thread. It then applies
 * the last bound lifecycle transformer and observes on the main thread.
 */
package velbedor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在当前线程执行
 */
final class TrampolineTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.trampoline())
                .compose(LifecycleTransformers.lifecycle)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
