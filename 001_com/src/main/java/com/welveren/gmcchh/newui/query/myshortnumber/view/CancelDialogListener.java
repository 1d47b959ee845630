/*
 * Left-button handler for a RoundedDialog that MyShortColonyFragment shows. It only dismisses that
 * dialog and never touches the fragment.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class CancelDialogListener implements RoundedDialog.OnLeftClickListener {
	final MyShortColonyFragment fragment;
	final RoundedDialog dialog;

	CancelDialogListener(MyShortColonyFragment fragment, RoundedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
