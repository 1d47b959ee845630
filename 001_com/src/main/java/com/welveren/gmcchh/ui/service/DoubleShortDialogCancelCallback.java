/*
 * Dismisses the given alert dialog when its button is clicked, with no other effect.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DoubleShortDialogCancelCallback implements CustomAlertDialog.ButtonClickListener {

    final DoubleShortInquiryActivity activity;
    final CustomAlertDialog dialog;

    DoubleShortDialogCancelCallback(DoubleShortInquiryActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
