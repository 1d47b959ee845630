/*
 * Runnable that closes the given BigImageZoomActivity by calling finish() on whichever thread runs
 * it.
 */
package com.welveren.gmcchh.ui.service;

class FinishActivityRunnable implements Runnable {

	final BigImageZoomActivity activity;

	FinishActivityRunnable(final BigImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
