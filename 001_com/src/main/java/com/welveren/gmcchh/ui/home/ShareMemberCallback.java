/*
 * Handles the reply to a member change request on the share screen. Success closes the progress
 * dialog, marks the selected member as disabled, shows the returned text and resets the edit
 * state. An error closes the dialog and shows the message.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

class ShareMemberCallback implements ResultCallback<String> {
    final NetworkFlowShareActivity activity;
    final ProgressDialogHelper dialog;

    ShareMemberCallback(NetworkFlowShareActivity activity, ProgressDialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        dialog.dismiss();
        // Once enabled is false, a later tap on this member's row only shows the left-group toast
        // in ShareMemberClickListener.
        activity.selectedMember.enabled = false;
        ToastUtils.showLongToast(data);
        activity.resetEditState();
    }

    @Override
    public void onError(ErrorBean bean) {
        dialog.dismiss();
        ToastUtils.showLongToast(bean.message);
    }
}
