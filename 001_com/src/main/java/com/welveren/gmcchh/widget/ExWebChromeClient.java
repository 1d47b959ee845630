/*
 * Chrome client that forwards progress and title changes to a WebViewEx and lets it handle
 * JavaScript prompts first. setWebView must be called before any callback arrives, because each
 * callback uses the stored view without a null check.
 */
package com.welveren.gmcchh.widget;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient 扩展实现
 * 
 * 
 */
public class ExWebChromeClient extends WebChromeClient {

	private WebViewEx webView;

	public void setWebView(WebViewEx webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webView.onWebViewUpdated(view);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// Prompts from other WebView types, and prompts that handleJsPrompt declines, fall through
		// to the default handling.
		if (view instanceof WebViewEx) {
			if (webView.handleJsPrompt(view, url, message, defaultValue, result)) {
				return true;
			}
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		webView.onWebViewUpdated(view);
	}
}
