/*
 * Handles the download dialog's background button: it closes the dialog, broadcasts that the
 * update should keep downloading in the background, and finishes the home activity when the update
 * is forced.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class BackgroundDownloadListener implements CustomAlertDialog.ButtonClickListener {
    final RightMenuFragment fragment;

    BackgroundDownloadListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.downloadDialog.dismiss();

        Intent backDownIntent = new Intent("com.welveren.gmcchh.DOWNLOAD_BACKGROUND");
        fragment.activity.sendBroadcast(backDownIntent);

        if (fragment.versionBean != null && fragment.versionBean.isForce) {
            fragment.activity.finish();
        }
    }
}
