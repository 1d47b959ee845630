package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharePrizeBean;

import app.net.ResultCallback;

class PrizeCallback implements ResultCallback<SharePrizeBean> {
    final SharePrizeActivity activity;

    PrizeCallback(SharePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SharePrizeBean bean) {
        activity.pullRefreshList.onRefreshComplete();
        activity.showPrize(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.pullRefreshList.onRefreshComplete();
        activity.showError(error);
    }
}
