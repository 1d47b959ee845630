/*
 * Handles WebView client events for the browser page. It decides which URLs stay in the WebView,
 * brackets each page load with the loading indicator, sets the header title after a load and falls
 * back to a local error page.
 */
package app.web.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import app.browser.BrowserView;
import app.web.api.WebViewCallback;

public class DefaultWebViewHandler implements WebViewCallback {

    /**
     * Schemes the WebView loads itself; each URL's scheme is lowercased before it is compared
     * against this list.
     */
    private List<String> allowedSchemes;
    private BrowserView page;

    public DefaultWebViewHandler(BrowserView page) {
        this.page = page;
        allowedSchemes = new ArrayList<String>();
        allowedSchemes.add("http");
        allowedSchemes.add("https");
        allowedSchemes.add("ftp");
        allowedSchemes.add("mailto");
        allowedSchemes.add("ldap");
        allowedSchemes.add("file");
        allowedSchemes.add("news");
        allowedSchemes.add("gopher");
        allowedSchemes.add("telnet");
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {

            // This bridge URL is consumed by returning true, and nothing else is done.
            if (TextUtils.equals("jsbridge://NotificationReady", url)) {
                result = true;
            } else {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!allowedSchemes.contains(scheme.toLowerCase())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (intent.resolveActivity(page.getActivity().getPackageManager()) != null) {
                        page.getActivity().startActivity(intent);
                    }
                    // True even when no activity resolves, so the WebView never loads an unlisted
                    // scheme itself.
                    result = true;
                } else {
                    result = false;
                }
            }

        }
        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.hideLoading();
        // Keeps the header title from before the load; the web view's own title is used instead
        // when it is non-empty.
        String title = page.getHeaderTitle();
        if (!TextUtils.isEmpty(view.getTitle())) {
            page.setHeaderTitle(view.getTitle());
            page.adjustTitleWidth(view.getTitle());
        } else {
            page.setHeaderTitle(title);
            page.adjustTitleWidth(title);
        }
        // 错误reload
        if (title.toLowerCase().contains("bad request") && title.toLowerCase().contains("400")) {
            page.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // For an unsupported scheme the page is reloaded first, but the error page is then loaded
        // for every error code.
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
            page.reload();
        }
        page.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        page.showLoading();
    }
}
