/*
 * Receives the satisfaction submission result for any BaseActivity. Both outcomes dismiss loading
 * and show the text as a long toast. Only success finishes the activity and dismisses the dialog
 * when one was given.
 */
package com.welveren.gmcchh.ui.store;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SatisfactionResultCallback implements ResultCallback<String> {

    final base.BaseActivity activity;
    final CustomAlertDialog dialog;

    SatisfactionResultCallback(base.BaseActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String desc) {
        activity.dismissLoading();
        ToastUtils.showLongToast(desc);
        activity.finish();
        // The dialog may be passed as null, so it is checked before dismissing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(ErrorBean eb) {
        activity.dismissLoading();
        ToastUtils.showLongToast(eb.message);
    }
}
