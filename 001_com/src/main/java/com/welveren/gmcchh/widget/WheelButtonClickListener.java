package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Forwards the click to the middle-button callback, which must not be null.
 */
class WheelButtonClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	final ConfirmDialog.OnMiddleClickListener callback;

	WheelButtonClickListener(ConfirmDialog owner,
			ConfirmDialog.OnMiddleClickListener onMiddleClickListener) {
		this.owner = owner;
		this.callback = onMiddleClickListener;
	}

	@Override
	public void onClick(View v) {
		callback.onClick();
	}

}
