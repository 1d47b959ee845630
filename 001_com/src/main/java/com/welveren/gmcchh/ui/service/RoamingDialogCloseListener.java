/*
 * Dialog button listener that only dismisses the dialog it was built with. The activity reference
 * is stored, but onClick does not use it.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 关闭对话框
 */
class RoamingDialogCloseListener implements CustomAlertDialog.ButtonClickListener {
    final RoamingSubscriptionDetailsActivity activity;
    final CustomAlertDialog dialog;

    RoamingDialogCloseListener(RoamingSubscriptionDetailsActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
