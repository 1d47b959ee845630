/*
 * Handles the reply to an authentication request made from SkipWapActivity. On success it closes
 * the dialogs, hides the activity's error message, sets its state flag and marks the app-wide user
 * info as authenticated. On failure it shows the error text as a toast.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

import app.net.ResultCallback;

class SkipWapAuthCallback implements ResultCallback<String> {
    final SkipWapActivity activity;
    final ProgressDialogHelper progressDialog;

    SkipWapAuthCallback(SkipWapActivity activity, ProgressDialogHelper loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onSuccess(String authcode) {
        // The progress dialog is closed first in both methods, so it never stays up after a reply
        // arrives.
        this.progressDialog.dismiss();
        this.activity.dialog.dismiss();
        this.activity.errorMessageView.setVisibility(View.GONE);
        this.activity.stateFlag = true;
        GmcchhApplication.getInstance().getUserInfo().setAuthentication(true);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.progressDialog.dismiss();
        ToastUtils.showToast(errorBean.message);
    }
}
