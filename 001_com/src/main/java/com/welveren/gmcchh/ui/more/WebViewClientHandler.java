package com.welveren.gmcchh.ui.more;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面开始加载时显示进度条，加载完成后隐藏并更新标题与返回文本
 */
class WebViewClientHandler extends WebViewClient {
    final CaptureActivity activity;

    WebViewClientHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.updateBackText(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        activity.navCancelButton.setEnabled(false);
        activity.titleText.setText(view.getTitle());
        activity.updateBackText(url);
    }
}
