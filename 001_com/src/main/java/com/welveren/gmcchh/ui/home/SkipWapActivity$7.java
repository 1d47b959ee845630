package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.LoadingDialog;

class SkipWapActivity$7 implements RequestClient.ResponseCallback<String> {
    final SkipWapActivity activity;
    final LoadingDialog progressDialog;

    SkipWapActivity$7(SkipWapActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onSuccess(String authcode) {
        this.progressDialog.close();
        this.activity.dialog.dismiss();
        // 8 is View.GONE, so the error message no longer takes up layout space.
        this.activity.errorMessageView.setVisibility(8);
        this.activity.unusedFlag = true;
        GmcchhApplication.getInstance().getUser().setAuthentication(true);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {
        // On failure the activity's dialog stays open. Only the progress dialog closes before the
        // server message is shown.
        this.progressDialog.close();
        ToastUtils.showToast(errorBean.message);
    }
}
