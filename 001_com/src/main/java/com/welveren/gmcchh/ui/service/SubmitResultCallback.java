/*
 * Result callback for the survey submission. Both outcomes dismiss the activity's loading
 * indicator and toast the message. Success also dismisses the survey dialog if one was given and
 * finishes the activity, while an error leaves both open so the user can try again.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SubmitResultCallback implements ResultCallback<String> {
    final CallsInquiryActivity activity;
    final CustomAlertDialog dialog;

    SubmitResultCallback(CallsInquiryActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();

        ToastUtils.showLongToast(message);
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();

        ToastUtils.showLongToast(error.message);
    }
}
