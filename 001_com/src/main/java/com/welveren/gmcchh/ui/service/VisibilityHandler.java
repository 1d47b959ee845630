/*
 * Applies slide steps from SlideAnimationTask: a message with what 1 sets menuBodyLayout's
 * translationY to arg1 pixels, and any other what is ignored.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class VisibilityHandler extends Handler {

	final ProductAreaOptimizationDetailActivity activity;

	VisibilityHandler(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(final Message msg) {
		final int height = msg.arg1;
		switch (msg.what) {
			case 1:
				activity.menuBodyLayout.setTranslationY(height);
				break;
			default:
				break;
		}
	}
}
