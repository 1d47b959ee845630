/*
 * Left-button handler of the version update dialog. It always dismisses the dialog, and when the
 * update is forced it also finishes the home activity.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class VersionUpdateCloseListener implements RoundedDialog.OnLeftClickListener {

    final MyAccountFragment owner;
    final RoundedDialog dialog;

    VersionUpdateCloseListener(MyAccountFragment owner, RoundedDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // versionUpdateBean must be set before this dialog is shown.
        if (owner.versionUpdateBean.isForce) {
            dialog.dismiss();
            owner.homeActivity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
