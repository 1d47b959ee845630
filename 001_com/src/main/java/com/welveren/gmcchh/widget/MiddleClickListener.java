/*
 * Turns a view click into a call to the dialog's middle-button callback; the callback is called
 * without a null check, so it has to be set.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class MiddleClickListener implements View.OnClickListener {
	final RoundedDialog owner;
	final RoundedDialog.OnMiddleClickListener callback;

	MiddleClickListener(RoundedDialog owner,
			RoundedDialog.OnMiddleClickListener onMiddleClickListener) {
		this.owner = owner;
		this.callback = onMiddleClickListener;
	}

	@Override
	public void onClick(View v) {
		callback.onClick();
	}

}
