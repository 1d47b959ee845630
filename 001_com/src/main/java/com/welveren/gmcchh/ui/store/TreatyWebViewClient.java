package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welveren.mobile.util.IntentRouter;

class TreatyWebViewClient extends WebViewClient {
	final BusinessHandleTreatyActivity activity;

	/**
	 * Holds the treaty activity as the context for starting the browser page.
	 */
	TreatyWebViewClient(BusinessHandleTreatyActivity a) {
		activity = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only URLs containing "http:" or "https:" open in BrowserActivity. The method always returns true, so
		// the WebView itself never loads any clicked URL, including ones not forwarded.
		if (url.contains("http:") || url.contains("https:")) {
			Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
			intent.putExtra("header_title", "加载中...");
			intent.putExtra("wap_url", url);
			intent.putExtra("judge_login", false);
			intent.putExtra("back_title", "返回");
			IntentRouter.getInstance().startGuardedIntent(activity, intent, false);
		}
		return true;
	}

}
