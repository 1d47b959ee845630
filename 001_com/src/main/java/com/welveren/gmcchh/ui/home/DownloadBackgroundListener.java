/*
 * Button handler that clears updateChecked, hides the download dialog, broadcasts the
 * background-download action and, for a forced update, finishes the activity.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DownloadBackgroundListener implements CustomAlertDialog.ButtonClickListener {

    final HomeActivity activity;

    DownloadBackgroundListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Cleared before anything else, so it is reset even when the activity finishes below.
        activity.updateChecked = false;
        activity.downloadDialog.dismiss();
        Intent intent = new Intent("com.welveren.gmcchh.DOWNLOAD_BACKGROUND");
        activity.sendBroadcast(intent);
        if (activity.versionUpdateBean != null) {
            if (activity.versionUpdateBean.isForce) {
                activity.finish();
            }
        }
    }
}
