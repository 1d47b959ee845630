package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * Dismisses the dialog before finishing, so it does not outlive the activity.
 */
class StartUpExitDialogListener implements CustomAlertDialog.ButtonClickListener {
    final StartUpActivity activity;
    final CustomAlertDialog dialog;

    StartUpExitDialogListener(StartUpActivity startupactivity, CustomAlertDialog customalertdialog) {
        activity = startupactivity;
        dialog = customalertdialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
