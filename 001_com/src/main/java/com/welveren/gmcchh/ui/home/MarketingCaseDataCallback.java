/*
 * Receives the result of a marketing-case submission. Success is handed to onSubmitSuccess, while
 * an error dismisses the loading indicator and shows the server message as a toast.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.StringHolderBean;
import com.welveren.mobile.util.ToastUtils;

class MarketingCaseDataCallback implements ResultCallback<StringHolderBean> {
    final MarketingCaseActivity activity;

    MarketingCaseDataCallback(MarketingCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StringHolderBean bean) {
        activity.onSubmitSuccess(bean);
    }

    @Override
    public void onError(ErrorBean bean) {
        activity.dismissLoading();
        ToastUtils.showLongToast(bean.message);
    }
}
