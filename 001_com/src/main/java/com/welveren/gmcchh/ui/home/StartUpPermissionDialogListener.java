/*
 * Dialog button handler that dismisses the dialog and opens the system app-details settings page,
 * where this app's permissions can be changed. It then finishes the start-up activity. The
 * "package" URI built from the package name tells that settings page which app to show.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.net.Uri;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class StartUpPermissionDialogListener implements CustomAlertDialog.ButtonClickListener {
    final StartUpActivity activity;
    final CustomAlertDialog dialog;

    StartUpPermissionDialogListener(StartUpActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        activity.finish();
    }
}
