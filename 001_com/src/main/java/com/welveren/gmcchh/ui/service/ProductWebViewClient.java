/*
 * Web view client for the detail activity: it shows the progress bar on each page start, sends
 * bad-request pages and load errors to the bundled error.html, hides the loading layer for
 * logged-out users or on error, and handles jsbridge and tel: URLs itself.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.ExWebViewClient;
import com.welveren.gmcchh.widget.RoundedDialog;

class ProductWebViewClient extends ExWebViewClient {

	final ProductAreaOptimizationDetailActivity activity;

	ProductWebViewClient(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// This 400 check reads the activity's header title view, not the page title, and ignores
		// case.
		final String headerTitle = activity.headerTitleView.getText().toString().toLowerCase();
		if (headerTitle.contains("bad request") && headerTitle.contains("400")) {
			view.loadUrl("file:///android_asset/error.html");
		}
		// For logged-in users the loading layer stays visible here; callbacks such as
		// FlowTimingCallback hide it later.
		if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Only an unsupported scheme gets the tip dialog, and only while the activity is not
		// finishing; every error code still hides the loading layer and loads error.html.
		if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
			final RoundedDialog widget = new RoundedDialog(activity);
			widget.setTitleText(activity.getString(R.string.text_dialog_tip));
			widget.setContent(activity.getString(R.string.tips_web_unsupport_url));
			widget.setSingleText(activity.getString(R.string.btn_text_sure));
			widget.setOnSingleClickListener(new WidgetDismissCallback(this, widget));
			if (activity != null && !activity.isFinishing()) {
				widget.show();
			}
		}
		activity.loadingLayout.setVisibility(View.GONE);
		view.loadUrl("file:///android_asset/error.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// The bridge-ready URL is consumed without loading anything, and a URL such as "tel:123"
		// is handed to an ACTION_VIEW intent. Other URLs fall through to the base client.
		if (TextUtils.equals("jsbridge://NotificationReady", url)) {
			return true;
		} else if (url.startsWith("tel:")) { // Phone call
			final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			activity.startActivity(intent);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
