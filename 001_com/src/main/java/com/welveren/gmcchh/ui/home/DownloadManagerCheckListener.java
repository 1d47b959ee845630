/*
 * Dialog button listener that starts the app update download, but only once the system download
 * manager is enabled.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class DownloadManagerCheckListener implements CustomAlertDialog.ButtonClickListener {
    private final RightMenuFragment fragment;
    private final CustomAlertDialog dialog;

    DownloadManagerCheckListener(RightMenuFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // When the check fails, the dialog stays open and no download starts, so pressing the
        // button again repeats the check.
        if (DeviceInfo.checkDownloadManagerEnabled(fragment.activity)) {
            dialog.dismiss();
            fragment.startUpdateDownload();
        }
    }
}
