/*
 * Forwards the marketing-case load result to the activity. Success passes the bean to
 * showMarketingCase and an error passes the ErrorBean to onLoadError, with no handling of its own.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MarketingCaseBean;

class MarketingCaseCallback implements ResultCallback<MarketingCaseBean> {
    final MarketingCaseActivity activity;

    MarketingCaseCallback(MarketingCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MarketingCaseBean bean) {
        activity.showMarketingCase(bean);
    }

    @Override
    public void onError(ErrorBean bean) {
        activity.onLoadError(bean);
    }
}
