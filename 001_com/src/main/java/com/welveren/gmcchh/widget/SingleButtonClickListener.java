/*
 * Turns a view click into a call to the dialog's single-button callback; the callback is called
 * without a null check, so a non-null one is required.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {
	final RoundedDialog owner;
	final RoundedDialog.OnSingleButtonClickListener callback;

	SingleButtonClickListener(RoundedDialog owner,
			RoundedDialog.OnSingleButtonClickListener onBottomClickListener) {
		this.owner = owner;
		this.callback = onBottomClickListener;
	}

	@Override
	public void onClick(View v) {
		callback.onClick();
	}

}
