package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RankingBean;

import app.net.ResultCallback;

class RankingCallback implements ResultCallback<RankingBean> {
    final ShareActivityRuleActivity activity;
    final boolean isRefresh;

    RankingCallback(ShareActivityRuleActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(RankingBean bean) {
        activity.rankListView.onRefreshComplete();
        ShareActivityRuleActivity.applyRanking(activity, isRefresh, bean);
    }

    @Override
    public void onError(ErrorBean error) {
        ShareActivityRuleActivity.handleRankingError(activity, isRefresh, error);
    }
}
