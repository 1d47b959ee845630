package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

import app.net.ResultCallback;

/**
 * 第一页手机：替换列表；满一页（10条）时加上"加载更多"的底部
 */
class StoreListCallback implements ResultCallback<List<MobileBean>> {
    final MobileStoreActivity activity;

    StoreListCallback(MobileStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MobileBean> result) {
        activity.useCache = false;
        activity.mobileList.clear();
        activity.mobileList.addAll(result);
        activity.canLoadMore = result.size() >= 10;
        activity.footerClickable = activity.canLoadMore;
        if (activity.canLoadMore) {
            activity.pullRefreshList.getRefreshableView().addFooterView(activity.footerView);
        }
        activity.mobileAdapter.notifyDataSetChanged();
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.pullRefreshList.onRefreshComplete();
        ToastUtils.showToast(activity, error.message);
    }
}
