/*
 * Web client that reports page load errors to the RulesFragment it was built with; a finished page
 * needs no handling.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RulesWebViewClient extends WebViewClient {
    final RulesFragment fragment;

    RulesWebViewClient(RulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures show the error view, so a failing image or script inside the
        // page is ignored.
        if (request.isForMainFrame()) {
            fragment.showError(error.toString());
        }

    }
}
