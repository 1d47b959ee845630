/*
 * Page client that notifies the attached WebViewEx through onWebViewUpdated on resource loads,
 * history updates, page start and page finish, then keeps the default behaviour for each.
 * setWebView must be called before loading starts, because the stored view is used without a null
 * check.
 */
package com.welveren.gmcchh.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient 的扩展实现, WebView处理linked，WebView初始化加载的执行操作
 * 
 * 
 */
public class ExWebViewClient extends WebViewClient {

	private WebViewEx webView;

	public void setWebView(WebViewEx webView) {
		this.webView = webView;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		webView.onWebViewUpdated(view);
		super.onLoadResource(view, url);
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		webView.onWebViewUpdated(view);
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.onWebViewUpdated(view);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.onWebViewUpdated(view);
		super.onPageFinished(view, url);
	}
}
