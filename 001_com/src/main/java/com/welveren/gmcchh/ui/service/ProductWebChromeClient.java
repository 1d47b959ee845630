/*
 * Chrome client for the detail activity's web view: it drives the progress bar, reloads pages
 * whose title reports a 400 bad request, and shows JavaScript alerts in a CustomAlertDialog.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExWebChromeClient;

class ProductWebChromeClient extends ExWebChromeClient {

	final ProductAreaOptimizationDetailActivity activity;

	ProductWebChromeClient(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// The check is only for INVISIBLE, so a bar set to GONE at 100 is not shown again
			// here.
			if (View.INVISIBLE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(final WebView view, final String title) {
		// Lower-casing makes the match case-insensitive, so "400 Bad Request" matches.
		final String titleStr = title.toLowerCase();
		// retry a "400 bad request" page up to five times before showing the error page
		if (titleStr.contains("bad request") && titleStr.contains("400") && activity.counter < 5) {
			// The counter lives on the activity: five bad-request titles in a row each reload, the
			// sixth loads error.html, and any other title resets the counter to 0.
			activity.counter++;
			view.reload();
		} else {
			if (titleStr.contains("bad request") && titleStr.contains("400") && activity.counter >= 5) {
				view.loadUrl("file:///android_asset/error.html");
			}
			activity.counter = 0;
		}
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		final CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setTitle("提示").setMessage(message).setLeftButton("确定", new AlertDismissListener(this, dialog)).show();
		// The result is confirmed at once, so the page continues without waiting for the button;
		// returning true suppresses the default alert.
		result.confirm();
		return true;
	}
}
