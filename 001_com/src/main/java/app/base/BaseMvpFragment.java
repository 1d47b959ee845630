/*
 * Fragment counterpart of the MVP base activity. It records its host activity on attach. In
 * onActivityCreated it creates, attaches and starts the presenter, then calls initData, initView,
 * initListeners and loadData in that order. The intent passed to initData is the host activity's,
 * read once during setup. onDestroy detaches the presenter before the base fragment is destroyed.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.base2.BaseRequester;
import base.BaseFragment;
import base.BaseActivity;
import mvp.contract.MvpContract;

/**
 * BaseMvpFragment 类<br>
 */
public abstract class BaseMvpFragment<P extends MvpContract.Presenter> extends BaseFragment
        implements MvpContract.View2 {

    private P presenter;
    private Intent intent;
    private BaseActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* 创建 Presenter 并绑定 */
        setupPresenter(savedInstanceState);
        initView(savedInstanceState);
        initListeners(savedInstanceState);
        loadData(savedInstanceState);
    }

    private void setupPresenter(Bundle savedInstanceState) {
        // With no host activity the intent field stays null, so initData receives a null intent.
        if (null != getHostActivity()) {
            intent = getHostActivity().getIntent();
        }
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView(this);
            presenter.start();
        }
        initData(savedInstanceState, intent);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void setRequester(@Nullable BaseRequester requester) {
        super.setRequester(requester);
    }

    @Override
    public void refresh() {
        reload();
    }

    public BaseActivity getHostActivity() {
        return hostActivity;
    }

    public P getPresenter() {
        return presenter;
    }
}
