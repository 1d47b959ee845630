package velbedor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 默认：IO线程执行，主线程回调
 */
final class IoTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io())
                .compose(LifecycleTransformers.lifecycle)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
