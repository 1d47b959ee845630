package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.annotation.SuppressLint;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowTimingEntry;

/**
 * Applies the flow timing detail after toggling the loading layer.
 */
class FlowTimingCallback implements ResultCallback<FlowTimingEntry> {

	final ProductAreaOptimizationDetailActivity activity;

	FlowTimingCallback(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onSuccess(final FlowTimingEntry value) {
		// This is a toggle: a visible loading layer is hidden, and a hidden one is shown through
		// showLoading. onError toggles it the same way before calling product_ybl('1').
		if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
			activity.loadingLayout.setVisibility(View.GONE);
		} else {
			activity.showLoading();
		}
		activity.showFlowTiming(value.detail);
	}

	@Override
	public void onError(final ErrorBean value) {
		if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
			activity.loadingLayout.setVisibility(View.GONE);
		} else {
			activity.showLoading();
		}
		if (!value.code.equals("000")) {
		}
		activity.webView.loadUrl("javascript:product_ybl('1')");
	}
}
