/*
 * Shares the activity's share title and content to the Sina platform through shareToPlatform, then
 * closes the share dialog.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class SkipWapSinaShareListener implements View.OnClickListener {
    final SkipWapActivity activity;
    final CustomAlertDialog dialog;

    SkipWapSinaShareListener(SkipWapActivity activity, CustomAlertDialog customAlertDialog) {
        this.activity = activity;
        this.dialog = customAlertDialog;
    }

    @Override
    public void onClick(View v) {
        // The text is the title and content joined by one space. For example, "News" and "Read
        // more" give "News Read more".
        this.activity.shareToPlatform(SkipWapActivity.SHARE_TYPE_SINA, this.activity.shareTitle, this.activity.shareTitle + " " + this.activity.shareContent, this.activity.shareBitmap);
        this.dialog.dismiss();
    }
}
