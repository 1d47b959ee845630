package com.welveren.gmcchh.newui.query.packagesuse.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.view.SharkItOffHomeActivity;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshLinearLayout;
import com.welveren.gmcchh.widget.PinnedHeaderExpandableListView;

import app.packages.adapter.PackagesUseAdapter;
import app.packages.local.LocalPackagePresenter;
import app.packages.presenter.PackagePresenter;
import callback3.ApiCallback;
import base.BaseActivity4;

/**
 * Screen showing remaining package usage; switches among the loading spinner, the no-data view and
 * the list as presenter callbacks arrive.
 */
public class PackagesUseHomeActivity extends BaseActivity4 implements ExpandableListView.OnGroupClickListener,
        ApiCallback {

    @BindView(R.id.notDataLlyt)
    public View mLlNoData;

    @BindView(R.id.loading_spinner)
    public View mRlLoad;

    @BindView(R.id.text_header_back)
    public TextView mTvHeadBack;

    @BindView(R.id.text_header_title)
    public TextView mTvHeaderTitle;

    /**
     * 下拉刷新的ViewGroup
     */
    @BindView(R.id.ptrll_packagesUseTll)
    public PullToRefreshLinearLayout mPtrlvPackAge;

    @BindView(R.id.phelv_packagesUseExlv)
    public PinnedHeaderExpandableListView mPtrlvPackAgeList;

    private boolean isRefreshing = false;
    private PackagesUseAdapter adapter;
    private PackagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages_use_home);
        // Must run before setListeners and initView, since both use the bound view fields.
        ButterKnife.bind(this);
        setListeners();
        initView();
    }

    private void initView() {
        presenter = new LocalPackagePresenter(this);
        String backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle))
            mTvHeadBack.setText(R.string.common_back);
        else
            mTvHeadBack.setText(backTitle);
        mTvHeaderTitle.setText("套餐余量");

        mPtrlvPackAgeList.setShieldItemPos(0);
        adapter = new PackagesUseAdapter(this);
        mPtrlvPackAgeList.setAdapter(adapter);
        // Only the spinner shows while loading.
        setViewStates(View.VISIBLE, View.GONE, View.GONE);
        presenter.loadPackages(this);
    }

    public void setListeners() {
        mPtrlvPackAgeList.setOnGroupClickListener(this);
    }

    @OnClick({R.id.btn_header_back, R.id.notDataLlyt})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                startActivity(new Intent(PackagesUseHomeActivity.this, SharkItOffHomeActivity.class));
                break;
            case R.id.notDataLlyt:
                // Tapping the no-data view retries the load with the spinner shown again.
                setViewStates(View.VISIBLE, View.GONE, View.GONE);
                presenter.loadPackages(this);
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning false keeps the list's default expand and collapse on group taps.
        return false;
    }

    @Override
    public void onResult(MyPackageBean result) {
        // Callbacks can arrive after the screen is finishing; views are left untouched then.
        if (!isFinishing()) {
            // A null result is treated like an error and shows the no-data view.
            if (result == null) {
                setViewStates(View.GONE, View.VISIBLE, View.GONE);
                mPtrlvPackAge.onRefreshComplete();
                isRefreshing = false;
            } else {
                setViewStates(View.GONE, View.GONE, View.VISIBLE);
                adapter.setPackages(result.getPackagesUseList());
                adapter.notifyDataSetChanged();
                if (isRefreshing) {
                    mPtrlvPackAge.onRefreshComplete();
                    isRefreshing = false;
                }
            }
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        if (!isFinishing()) {
            // Errors show the no-data view, whose tap starts a reload.
            setViewStates(View.GONE, View.VISIBLE, View.GONE);
        }
    }

    /**
     * 统一设置加载、无数据和套餐列表的显示状态
     *
     * @param loadViewState
     * @param noDataViewState
     * @param packageDetail
     */
    public void setViewStates(int loadViewState, int noDataViewState, int packageDetail) {
        // Order is loading, no data, list container; each value is passed straight to
        // setVisibility.
        mRlLoad.setVisibility(loadViewState);
        mLlNoData.setVisibility(noDataViewState);
        mPtrlvPackAge.setVisibility(packageDetail);
    }
}
