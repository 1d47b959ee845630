/*
 * Handles the reply to an authentication request from the bill-query screen. Both outcomes first
 * close the progress dialog. Success also closes authDialog, hides the error text, marks the
 * current user as authenticated and then calls selectMonth(5). Failure only toasts the server
 * message and leaves authDialog open for another attempt.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

class BillQueryAuthCallback implements ResultCallback<String> {
    final BillQueryActivity activity;
    final ProgressDialogHelper dialog;

    BillQueryAuthCallback(BillQueryActivity activity, ProgressDialogHelper progressDialogHelper) {
        this.activity = activity;
        this.dialog = progressDialogHelper;
    }

    @Override
    public void onSuccess(String result) {
        this.dialog.dismiss();
        this.activity.authDialog.dismiss();
        this.activity.errorMsgText.setVisibility(View.GONE);
        GmcchhApplication.getInstance().getUserInfo().setAuthentication(true);
        this.activity.selectMonth(5);
    }

    @Override
    public void onError(ErrorBean error) {
        this.dialog.dismiss();
        ToastUtils.showToast(error.message);
    }
}
