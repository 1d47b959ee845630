/*
 * Single-button handler for the fragment's message dialog. Pressing the button only dismisses the
 * dialog and starts no further action.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogDismissListener implements RoundedDialog.OnSingleButtonClickListener {
	final MyShortColonyFragment fragment;
	final RoundedDialog dialog;

	DialogDismissListener(MyShortColonyFragment fragment, RoundedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
