package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;

import app.net.ResultCallback;

/**
 * 复合页一页优惠：第一页替换列表，之后追加；满 10 条时还有下一页
 */
class CompositeLoadCallback implements ResultCallback<ExclusiveSpecialOptimizationBean> {
    final PreferentialCompositeActivity activity;

    CompositeLoadCallback(PreferentialCompositeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExclusiveSpecialOptimizationBean bean) {
        activity.requesting = false;
        activity.listView.onRefreshComplete();
        if (activity.pageIndex == 1) {
            activity.items.clear();
        }
        activity.items.addAll(bean.getYouhui());
        activity.parentObj = bean.getParentObj();
        if (activity.parentObj != null && !TextUtils.isEmpty(activity.parentObj.getParentPicture())) {
            activity.showPlaceholder();
        }
        activity.adapter.setItems(activity.items);
        activity.hasMore = bean.getYouhui().size() >= 10;
        activity.pageIndex++;
        activity.loadingMore = false;
        activity.listView.getRefreshableView().removeFooterView(activity.footerView);
        activity.footerAdded = true;
        activity.updateViewVisibility();
    }

    @Override
    public void onError(ErrorBean error) {
        if (!error.isCacheEffective) {
            return;
        }
        activity.requesting = false;
        activity.loadingMore = false;
        activity.listView.onRefreshComplete();
        activity.onRequestFailure(error);
    }
}
