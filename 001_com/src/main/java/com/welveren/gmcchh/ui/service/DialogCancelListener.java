/*
 * Handles the left button of a rounded dialog by cancelling that dialog and nothing else.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogCancelListener implements RoundedDialog.OnLeftClickListener {

    final DoubleShortInquiryActivity activity;
    final RoundedDialog dialog;

    DialogCancelListener(DoubleShortInquiryActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.cancel();
    }
}
