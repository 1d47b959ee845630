/*
 * Handles a roaming query. On success the list goes to applyRoamingResult; on failure the loading
 * layer is hidden, the page's product_ybl('1') is called, and the server message is toasted only
 * if showError is true and the code is not "000".
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.ArrayList;

class RoamingQueryCallback implements ResultCallback<ArrayList<QueryRoamingBean>> {

	final ProductAreaOptimizationDetailActivity activity;
	/**
	 * Set for each request; when false, an error only triggers the page call and shows no toast.
	 */
	final boolean showError;

	RoamingQueryCallback(final ProductAreaOptimizationDetailActivity activity, final boolean showError) {
		this.activity = activity;
		this.showError = showError;
	}

	@Override
	public void onSuccess(final ArrayList<QueryRoamingBean> value) {
		activity.applyRoamingResult(value);
	}

	@Override
	public void onError(final ErrorBean value) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.webView.loadUrl("javascript:product_ybl('1')");
		if (!value.code.equals("000")) {
			if (showError) {
				ToastUtils.showLongToast(value.message);
			}
		}
	}
}
