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
		activity.coveredView.setVisibility(View.GONE);
		activity.maskLayout.setVisibility(View.VISIBLE);
		activity.maskContentView.setVisibility(View.VISIBLE);
		activity.maskLayout.setBackgroundColor(Color.parseColor("#50000000"));
	}
}
