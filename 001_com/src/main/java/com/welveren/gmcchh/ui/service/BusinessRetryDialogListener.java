package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.ConfirmDialog;

class BusinessRetryDialogListener implements ConfirmDialog.OnRightClickListener {
    final BusinessActivity activity;
    final ConfirmDialog dialog;

    BusinessRetryDialogListener(BusinessActivity businessActivity, ConfirmDialog confirmDialog) {
        this.activity = businessActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onRightClick() {
        this.dialog.dismiss();
        // Uses pendingCode and pendingName as stored on the activity, so both must be set before
        // this click.
        this.activity.openOnlineService(this.activity.pendingCode, this.activity.pendingName);
    }
}
