/*
 * When run, finishes the activity held by the given BigImageTouchListener.
 */
package com.welveren.gmcchh.ui.service;

class FinishRunnable implements Runnable {

	final BigImageTouchListener parent;

	FinishRunnable(BigImageTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.finish();
	}

}
