package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SuccessfulRecommendationBean;

import app.net.ResultCallback;

class RecommendCallback implements ResultCallback<SuccessfulRecommendationBean> {
    final ShareActivityRuleActivity activity;

    RecommendCallback(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessfulRecommendationBean bean) {
        activity.recommendListView.onRefreshComplete();
        activity.recommendLoaded = true;
        activity.applyRecommend(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.recommendListView.onRefreshComplete();
        activity.showRecommendMessage(error.message);
    }
}
