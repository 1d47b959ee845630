/*
 * Handles the right button of a rounded dialog by opening the product detail on the activity
 * first, then cancelling the dialog.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogConfirmListener implements RoundedDialog.OnRightClickListener {

    final DoubleShortInquiryActivity activity;
    final RoundedDialog dialog;

    DialogConfirmListener(DoubleShortInquiryActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRightClick() {
        activity.openProductDetail();
        dialog.cancel();
    }
}
