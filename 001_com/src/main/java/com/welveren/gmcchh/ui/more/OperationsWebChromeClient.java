package com.welveren.gmcchh.ui.more;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 操作指南页面标题：页面带标题时显示在标题栏
 */
class OperationsWebChromeClient extends WebChromeClient {
    final OperationsDetailActivity activity;

    OperationsWebChromeClient(OperationsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            activity.titleView.setText(title);
        }
    }
}
