/*
 * Hides the no-data view, then shows the loading overlay and its loading view over a translucent
 * black background. As a Runnable, it can be posted to run later.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.graphics.Color;
import android.view.View;

class ShowOverlayRunnable implements Runnable {

	private final ProductDetailsActivity activity;

	ShowOverlayRunnable(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.notDataLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingLayout.setBackgroundColor(Color.parseColor("#50000000"));
	}
}
