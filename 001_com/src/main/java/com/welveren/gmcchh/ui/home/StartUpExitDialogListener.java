/*
 * Button handler for a CustomAlertDialog that dismisses the dialog and then finishes
 * StartUpActivity.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class StartUpExitDialogListener implements CustomAlertDialog.ButtonClickListener {
    final StartUpActivity activity;
    final CustomAlertDialog dialog;

    StartUpExitDialogListener(StartUpActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
