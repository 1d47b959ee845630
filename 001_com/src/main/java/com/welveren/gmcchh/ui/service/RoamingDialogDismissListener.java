/*
 * Button handler for a CustomAlertDialog that closes the given dialog and does nothing else. The
 * activity is kept in a field that onClick never reads.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class RoamingDialogDismissListener implements CustomAlertDialog.ButtonClickListener {
    final RoamingSubscriptionDetailsActivity activity;
    final CustomAlertDialog dialog;

    RoamingDialogDismissListener(RoamingSubscriptionDetailsActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
