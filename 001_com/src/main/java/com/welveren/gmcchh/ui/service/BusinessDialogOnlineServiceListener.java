/*
 * Right-button handler for a rounded confirm dialog. It dismisses that dialog first and then opens
 * online service with the activity's pendingCode and pendingName, read at click time.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class BusinessDialogOnlineServiceListener implements RoundedDialog.OnRightClickListener {
    final BusinessActivity activity;
    final RoundedDialog dialog;

    BusinessDialogOnlineServiceListener(BusinessActivity businessActivity, RoundedDialog confirmDialog) {
        this.activity = businessActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onRightClick() {
        this.dialog.dismiss();
        this.activity.openOnlineService(this.activity.pendingCode, this.activity.pendingName);
    }
}
