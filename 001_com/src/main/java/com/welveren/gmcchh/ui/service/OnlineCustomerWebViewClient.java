package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welveren.mobile.util.ViewUtils;

/**
 * 客服网页：加载中/完成/出错切换视图，tel: 链接交给拨号
 */
class OnlineCustomerWebViewClient extends WebViewClient {
	final OnlineCustomerWebActivity activity;

	OnlineCustomerWebViewClient(OnlineCustomerWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}
		activity.currentUrl = url;
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		ViewUtils.setOnlyViewVisible(activity.loadingSpinner, activity.contentLayout, activity.reloadButton);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ViewUtils.setOnlyViewVisible(activity.contentLayout, activity.reloadButton, activity.loadingSpinner);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		ViewUtils.setOnlyViewVisible(activity.reloadButton, activity.contentLayout, activity.loadingSpinner);
	}
}
