/*
 * Alert-dialog button listener with an empty onClick; a button given this listener performs no
 * action of its own.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class EmptyDialogListener implements CustomAlertDialog.ButtonClickListener {
    final CreditLimitRequestActivity activity;

    EmptyDialogListener(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
