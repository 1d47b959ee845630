package com.welveren.gmcchh.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页充值：在页面内打开充值地址，标题栏"刷新"重新加载
 */
public class WebRechargeFragment extends Fragment {
    private final String url;
    private WebView webView;

    /** Used by the fragment manager on recreation; the host then replaces this page with one for its url. */
    public WebRechargeFragment() {
        this(null);
    }

    public WebRechargeFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }
}
