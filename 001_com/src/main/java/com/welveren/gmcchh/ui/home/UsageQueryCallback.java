package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PackageInfoBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

import app.net.ResultCallback;

/**
 * 套餐余量查询结果：成功时替换列表，失败时提示；都结束下拉刷新
 */
class UsageQueryCallback implements ResultCallback<List<PackageInfoBean>> {
    private final PackagesUseDetailsActivity activity;

    UsageQueryCallback(PackagesUseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PackageInfoBean> result) {
        activity.packages.clear();
        activity.packages.addAll(result);
        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(activity, error.message);
        activity.refreshListView.onRefreshComplete();
    }
}
