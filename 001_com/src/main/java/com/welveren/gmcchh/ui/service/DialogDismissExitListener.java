/*
 * Dialog button listener that dismisses its dialog and then finishes the calls inquiry activity,
 * so the dialog is closed before the activity goes away.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DialogDismissExitListener implements CustomAlertDialog.ButtonClickListener {
    final CallsInquiryActivity activity;
    final CustomAlertDialog dialog;

    DialogDismissExitListener(CallsInquiryActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
