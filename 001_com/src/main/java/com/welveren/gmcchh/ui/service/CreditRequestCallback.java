/*
 * Result callback for the overdraft request. Both outcomes first dismiss the activity's loading
 * indicator. Success then shows the success dialog, and failure shows the online-service dialog
 * with the error message.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

class CreditRequestCallback implements ResultCallback<String> {
    final CreditLimitRequestActivity activity;

    CreditRequestCallback(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();

        activity.showSuccessDialog();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();

        activity.showOnlineServiceDialog(error.message);
    }
}
