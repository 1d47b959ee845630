/*
 * Mirrors wheel motion in the lottery dialog's spinning flag: true on scroll start and false on
 * scroll end, across whichever wheels share this listener.
 */
package com.welveren.gmcchh.widget;

class WheelScrollStateListener implements OnWheelScrollListener {
	final LotteryDialog dialog;

	WheelScrollStateListener(LotteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollStart(WheelView wheel) {
		dialog.spinning = true;
	}

	@Override
	public void onScrollEnd(WheelView wheel) {
		dialog.spinning = false;
	}

  }
