/*
 * Hides the activity's loading overlay by setting it to GONE, so the overlay also stops taking
 * layout space.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.view.View;

class HideOverlayRunnable implements Runnable {
	
	private final ProductDetailsActivity activity;

	HideOverlayRunnable(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
