package com.welveren.gmcchh.ui.home;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

class SkipWapShowCustomViewRunnable implements Runnable {
    final SkipWapActivity.MyWebChromeClien chromeClient;
    final WebChromeClient.CustomViewCallback callback;
    final View view;

    SkipWapShowCustomViewRunnable(SkipWapActivity.MyWebChromeClien myWebChromeClien, WebChromeClient.CustomViewCallback customViewCallback, View view) {
        this.chromeClient = myWebChromeClien;
        this.callback = customViewCallback;
        this.view = view;
    }

    @Override
    public void run() {
        // If a custom view is already set, the new one is not shown. Its callback is told it is
        // hidden, and the shown view stays set so a later hide removes it.
        if (this.chromeClient.activity.customView != null) {
            this.callback.onCustomViewHidden();
            return;
        }
        this.chromeClient.activity.headerView.setVisibility(View.GONE);
        // The view is added to the web view's parent, not inside the web view.
        this.chromeClient.activity.contentContainer = (ViewGroup) this.chromeClient.activity.webView.getParent();
        this.chromeClient.activity.customView = this.view;
        this.chromeClient.activity.customView.setBackgroundColor(Color.BLACK);
        this.chromeClient.activity.contentContainer.addView(this.chromeClient.activity.customView);
        // Kept so the hide runnable can notify the page later.
        this.chromeClient.activity.customViewCallback = this.callback;
        this.chromeClient.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.chromeClient.playVideo();
    }
}
