/*
 * On any broadcast it receives, this clears webViewLoaded before calling reset() on the detail
 * activity, so the reset starts with the web view marked as not loaded.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final ProductAreaOptimizationDetailActivity activity;

	RefreshReceiver(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		activity.webViewLoaded = false;
		activity.reset();
	}
}
