package com.welveren.gmcchh.ui.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 操作指南页面加载完成显示内容，加载出错显示无数据
 */
class OperationsWebViewClient extends WebViewClient {
    final OperationsDetailActivity activity;

    OperationsWebViewClient(OperationsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageLoader.showContent();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.pageLoader.showError();
    }
}
