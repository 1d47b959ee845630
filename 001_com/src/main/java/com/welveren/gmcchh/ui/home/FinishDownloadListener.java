/*
 * Handles the download dialog's stop button: it closes the dialog, broadcasts that the download
 * should end, and finishes the home activity when versionBean marks the update as forced.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class FinishDownloadListener implements CustomAlertDialog.ButtonClickListener {
    final RightMenuFragment fragment;

    FinishDownloadListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.downloadDialog.dismiss();

        Intent finishIntent = new Intent("com.welveren.gmcchh.FINISH_DOWNLOAD");
        fragment.activity.sendBroadcast(finishIntent);

        if (fragment.versionBean != null && fragment.versionBean.isForce) {
            fragment.activity.finish();
        }
    }
}
