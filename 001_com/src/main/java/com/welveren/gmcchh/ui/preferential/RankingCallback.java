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
        activity.applyRanking(isRefresh, bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.handleRankingError(isRefresh, error);
    }
}
