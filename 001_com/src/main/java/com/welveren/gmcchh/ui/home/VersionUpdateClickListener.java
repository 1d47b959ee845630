/*
 * Click handler that closes the picture update dialog and starts a download from
 * versionUpdateBean.url under the title "版本更新".
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class VersionUpdateClickListener implements View.OnClickListener {

    final HomeActivity activity;

    VersionUpdateClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pictureUpdateDialog.dismiss();
        activity.startDownload("版本更新", activity.versionUpdateBean.url);
    }
}
