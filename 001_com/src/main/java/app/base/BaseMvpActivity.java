/*
 * Base activity that gets a presenter from the subclass, binds itself as that presenter's view,
 * and runs its setup hooks in a fixed order in onCreate. The presenter is attached and started,
 * and initData runs, before initView, initListeners and loadData. So neither start() nor initData
 * can rely on views built in initView. onDestroy detaches the presenter before the base class
 * tears down.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.base2.BaseRequester;
import base.BaseActivity4;
import mvp.contract.MvpContract;

public abstract class BaseMvpActivity<P extends MvpContract.Presenter> extends BaseActivity4
        implements MvpContract.View2 {

    private P presenter;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 创建 Presenter 并绑定 */
        setupPresenter(savedInstanceState);
        initView(savedInstanceState);
        initListeners(savedInstanceState);
        loadData(savedInstanceState);
    }

    private void setupPresenter(Bundle savedInstanceState) {
        intent = getIntent();
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView(this);
            presenter.start();
        }
        initData(savedInstanceState, intent);
    }

    /**
     * May return null; then no presenter is attached or started, and getPresenter returns null.
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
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

    public P getPresenter() {
        return presenter;
    }
}
