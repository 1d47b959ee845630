/*
 * A dialog button listener tied to a credit limit request activity. It keeps the activity
 * reference, but its click does nothing.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class CreditLimitRequestDialogCallback implements CustomAlertDialog.ButtonClickListener {

    final CreditLimitRequestActivity activity;

    CreditLimitRequestDialogCallback(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Nothing to do when the button is clicked.
    }
}
