package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FunctionWebActivity$3 extends WebViewClient {
    final FunctionWebActivity activity;

    FunctionWebActivity$3(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.handlePageUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.stopButton.setEnabled(false);
        this.activity.handlePageUrl(url);

        String titleString = this.activity.titleView.getText().toString().toLowerCase();
        if (titleString.contains("bad request") && titleString.contains("400")) {
            view.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.handlePageUrl(failingUrl);
        view.loadUrl("file:///android_asset/error.html");

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.equals("jsbridge://NotificationReady", url)) {
            return true;
        } else {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }
}
