package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 密码重置页：加载完成显示网页，出错显示可点击重试的无数据视图，标题取网页标题
 */
class PasswordWebViewClient extends WebViewClient {

    final ResetPasswordActivity activity;

    private boolean loadFailed;

    PasswordWebViewClient(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!loadFailed) {
            activity.webViewLoader.showContent();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadFailed = true;
        activity.webViewLoader.showError();
    }
}
