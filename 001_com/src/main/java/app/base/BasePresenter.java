/*
 * Holds the attached view and a model for a presenter. detachView clears the view, so
 * isViewAttached lets callers check before touching it. Nothing here assigns model, so getModel
 * returns null unless a subclass sets it.
 */
package app.base;

import android.support.annotation.NonNull;

import mvp.contract.MvpContract;

/**
 * BasePresenter 类<br>
 */
public abstract class BasePresenter<V extends MvpContract.View2,
        M extends MvpContract.Model>
        implements MvpContract.Presenter<V> {

    protected V view;
    protected M model;

    @Override
    public void attachView(@NonNull V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }
}
