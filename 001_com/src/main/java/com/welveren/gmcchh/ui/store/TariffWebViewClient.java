package com.welveren.gmcchh.ui.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 资费页面内的链接在本页面打开
 */
class TariffWebViewClient extends WebViewClient {
    final NumberDetailActivity activity;

    TariffWebViewClient(NumberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
