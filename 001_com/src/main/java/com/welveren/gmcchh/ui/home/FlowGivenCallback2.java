/*
 * Result callback for a FlowGivenActivity request made while a progress dialog is showing. Either
 * outcome dismisses that dialog first. An error toasts its message; a success resets the
 * activity's edit state and shows the returned text as a long toast.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

class FlowGivenCallback2 implements ResultCallback<String> {
    final FlowGivenActivity activity;
    final ProgressDialogHelper loadingDialog;

    FlowGivenCallback2(FlowGivenActivity activity, ProgressDialogHelper loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onError(ErrorBean error) {
        loadingDialog.dismiss();
        ToastUtils.showToast(error.message);
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        activity.resetEditState();
        ToastUtils.showLongToast(result);
    }
}
