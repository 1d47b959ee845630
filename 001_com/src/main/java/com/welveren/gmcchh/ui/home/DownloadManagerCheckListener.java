package com.welveren.gmcchh.ui.home;

import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class DownloadManagerCheckListener implements CustomAlertDialog.ButtonClickListener {
    private final RightMenuFragment homeActivity;
    private final CustomAlertDialog dialog;

    DownloadManagerCheckListener(RightMenuFragment homeActivity, CustomAlertDialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // If the download manager is disabled, the dialog stays open and no download starts, so
        // the button can be pressed again.
        if (DeviceInfo.checkDownloadManagerEnabled(homeActivity.activity)) {
            dialog.dismiss();
            homeActivity.startUpdateDownload();
        }
    }
}
