/*
 * Click handler that closes the picture update dialog, finishes the activity when the update is
 * forced, and clears updateChecked in every case.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class UpdateDialogClickListener implements View.OnClickListener {

    final HomeActivity activity;

    UpdateDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null versionUpdateBean counts as a non-forced update.
        if (activity.versionUpdateBean != null) {
            if (activity.versionUpdateBean.isForce) {
                activity.pictureUpdateDialog.dismiss();
                activity.finish();
            } else {
                activity.pictureUpdateDialog.dismiss();
            }
        } else {
            activity.pictureUpdateDialog.dismiss();
        }
        activity.updateChecked = false;
    }
}
