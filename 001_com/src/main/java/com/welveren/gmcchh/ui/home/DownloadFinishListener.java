/*
 * Button handler that hides the download dialog, broadcasts the finish-download action, finishes
 * the activity when the update is forced, and then clears updateChecked.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DownloadFinishListener implements CustomAlertDialog.ButtonClickListener {

    final HomeActivity activity;

    DownloadFinishListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.downloadDialog.dismiss();
        Intent intent = new Intent("com.welveren.gmcchh.FINISH_DOWNLOAD");
        activity.sendBroadcast(intent);
        // A null versionUpdateBean is treated as a non-forced update, so the activity stays open.
        if (activity.versionUpdateBean != null) {
            if (activity.versionUpdateBean.isForce) {
                activity.finish();
            }
        }
        activity.updateChecked = false;
    }
}
