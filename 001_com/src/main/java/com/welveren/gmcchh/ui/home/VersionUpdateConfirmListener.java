/*
 * Right-button handler that dismisses its RoundedDialog and starts the download from
 * versionUpdateBean.url. It relies on versionUpdateBean being set before the button is pressed.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.RoundedDialog;

class VersionUpdateConfirmListener implements RoundedDialog.OnRightClickListener {

    final HomeActivity activity;
    final RoundedDialog dialog;

    VersionUpdateConfirmListener(HomeActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
        activity.startDownload("版本更新", activity.versionUpdateBean.url);
    }
}
