package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 收藏列表：显示并缓存收藏的编码；没有收藏时显示空状态，出错时可点击重新加载
 */
class SubscribeCallback implements ResultCallback<List<ExclusiveSpecialOptimizationSubBean>> {
    final PreferentialCollectionActivity activity;

    SubscribeCallback(PreferentialCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ExclusiveSpecialOptimizationSubBean> list) {
        activity.listView.onRefreshComplete();
        activity.preferentialList = list;
        activity.adapter.setItems(list);
        if (list.isEmpty()) {
            activity.showEmptyState(false);
        } else {
            activity.saveCollection(list);
            activity.updateListVisibility();
        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.listView.onRefreshComplete();
        activity.showEmptyState(!"011".equals(error.code));
    }
}
