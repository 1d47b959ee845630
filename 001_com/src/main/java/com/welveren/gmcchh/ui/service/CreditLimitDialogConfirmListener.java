/*
 * Confirm-button listener of an alert dialog that calls the credit-limit request activity's
 * applyTemporaryOverdraft when clicked.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class CreditLimitDialogConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final CreditLimitRequestActivity activity;

    CreditLimitDialogConfirmListener(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.applyTemporaryOverdraft();
    }
}
