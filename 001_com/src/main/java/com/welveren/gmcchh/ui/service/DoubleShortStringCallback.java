/*
 * Handles a short number request whose text result is ignored. Success dismisses the loading
 * dialog and reloads the screen. Failure dismisses it and toasts the error message without
 * reloading.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class DoubleShortStringCallback implements ResultCallback<String> {

    final DoubleShortInquiryActivity activity;

    DoubleShortStringCallback(DoubleShortInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.dismissLoading();
        activity.showLoadingAndReload();
    }

    @Override
    public void onError(ErrorBean errorBean) {
        activity.dismissLoading();
        ToastUtils.showToast(errorBean.message);
    }
}
