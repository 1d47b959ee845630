package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.annotation.SuppressLint;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowTimingEntry;

/**
 * Applies the flow timing detail after hiding the loading layer.
 */
class FlowTimingCallback implements ResultCallback<FlowTimingEntry> {

	final ProductAreaOptimizationDetailActivity activity;

	FlowTimingCallback(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onSuccess(final FlowTimingEntry value) {
		// onError hides the loading layer the same way before calling product_ybl('1').
		activity.loadingLayout.setVisibility(View.GONE);
		activity.showFlowTiming(value.detail);
	}

	@Override
	public void onError(final ErrorBean value) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (!value.code.equals("000")) {
		}
		activity.webView.loadUrl("javascript:product_ybl('1')");
	}
}
