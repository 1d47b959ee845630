/*
 * Right-button handler of the version update dialog. It dismisses that dialog, then opens the
 * account screen's download dialog through showDownloadDialog.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class VersionUpdateConfirmListener implements RoundedDialog.OnRightClickListener {

    final MyAccountFragment owner;
    final RoundedDialog dialog;

    VersionUpdateConfirmListener(MyAccountFragment owner, RoundedDialog dialog) {
        this.owner = owner;
        this.dialog =dialog;
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
        owner.showDownloadDialog();
    }

}
