/*
 * Handles the left-button click of a rounded dialog by dismissing the dialog it was built with;
 * the click does nothing else.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class BusinessDialogDismissListener implements RoundedDialog.OnLeftClickListener {
    final BusinessActivity activity;
    final RoundedDialog dialog;

    BusinessDialogDismissListener(BusinessActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
