/*
 * Left-button handler for the update dialog. It always dismisses the dialog, finishes the activity
 * only for a forced update, and clears updateChecked in every case.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.RoundedDialog;

class ForceUpdateDismissListener implements RoundedDialog.OnLeftClickListener {

    final HomeActivity activity;
    final RoundedDialog dialog;

    ForceUpdateDismissListener(HomeActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // A missing versionUpdateBean is handled the same way as a non-forced update.
        if (activity.versionUpdateBean != null) {
            if (activity.versionUpdateBean.isForce) {
                dialog.dismiss();
                activity.finish();
            } else {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
        activity.updateChecked = false;
    }
}
