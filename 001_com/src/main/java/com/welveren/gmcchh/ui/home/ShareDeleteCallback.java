/*
 * Handles the reply to a share delete request. Both outcomes close the progress dialog and show a
 * toast, but only success resets the activity's edit state, using the returned string as the toast
 * text.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

class ShareDeleteCallback implements ResultCallback<String> {
    final NetworkFlowShareActivity activity;
    final ProgressDialogHelper dialog;

    ShareDeleteCallback(NetworkFlowShareActivity activity, ProgressDialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        dialog.dismiss();
        ToastUtils.showLongToast(data);
        activity.resetEditState();
    }

    @Override
    public void onError(ErrorBean bean) {
        dialog.dismiss();
        ToastUtils.showLongToast(bean.message);
    }
}
