/*
 * Takes down a full-screen custom view for the web chrome client. If the activity holds one, the
 * view is removed from its container and the page is told it is hidden. The stored view and
 * callback are then cleared, so a later show is not turned away.
 */
package com.welveren.gmcchh.ui.home;

import android.content.pm.ActivityInfo;
import android.view.View;

class SkipWapHideCustomViewRunnable implements Runnable {
    final SkipWapActivity.MyWebChromeClien chromeClient;

    SkipWapHideCustomViewRunnable(SkipWapActivity.MyWebChromeClien myWebChromeClien) {
        this.chromeClient = myWebChromeClien;
    }

    @Override
    public void run() {
        // With no custom view set, run does nothing, so a second hide changes nothing.
        if (this.chromeClient.activity.customView != null) {
            this.chromeClient.activity.contentContainer.removeView(this.chromeClient.activity.customView);
            this.chromeClient.activity.customViewCallback.onCustomViewHidden();
            this.chromeClient.activity.customView = null;
            this.chromeClient.activity.customViewCallback = null;
            // This undoes the header and orientation changes made when the view was shown.
            this.chromeClient.activity.headerView.setVisibility(View.VISIBLE);
            this.chromeClient.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
