/*
 * Handles a button on the account screen's download dialog. It dismisses the dialog, broadcasts
 * the background-download intent through the home activity, and finishes that activity when the
 * pending version update is forced.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class BackgroundDownloadListener implements CustomAlertDialog.ButtonClickListener {
    final MyAccountFragment owner;

    BackgroundDownloadListener(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.downloadDialog.dismiss();
        Intent intent = new Intent("com.welveren.gmcchh.DOWNLOAD_BACKGROUND");
        owner.homeActivity.sendBroadcast(intent);
        if (owner.versionUpdateBean != null && owner.versionUpdateBean.isForce) {
            owner.homeActivity.finish();
        }
    }

}
