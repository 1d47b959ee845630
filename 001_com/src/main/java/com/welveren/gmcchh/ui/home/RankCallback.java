package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 推荐查询结果
 */
class RankCallback implements ResultCallback<ApiResponse> {

    final RecommendQueryActivity activity;
    final int start;

    RankCallback(RecommendQueryActivity activity, int start) {
        this.activity = activity;
        this.start = start;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.rankList.onRefreshComplete();
        activity.showRankResult(response);
        activity.refreshing = false;
    }

    @Override
    public void onError(ErrorBean error) {
        activity.rankList.onRefreshComplete();
        ToastUtils.showToast(error.message);
        activity.refreshing = false;
    }
}
