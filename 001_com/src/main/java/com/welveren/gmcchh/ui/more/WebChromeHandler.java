package com.welveren.gmcchh.ui.more;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载进度与导航按钮状态，页面标题显示在标题栏
 */
class WebChromeHandler extends WebChromeClient {
    final CaptureActivity activity;

    WebChromeHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.navCancelButton.setEnabled(true);
        activity.navPreviousButton.setEnabled(view.canGoBack());
        activity.navNextButton.setEnabled(view.canGoForward());
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleText.setText(title);
    }
}
