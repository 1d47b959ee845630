package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * The exit button dismisses the dialog first, then hands over to presenter.quitGroup.
 */
class ExitConfirmDialogListener implements RoundedDialog.OnRightClickListener {
	final MyShortColonyFragment fragment;
	final RoundedDialog dialog;

	ExitConfirmDialogListener(MyShortColonyFragment fragment, RoundedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onRightClick() {
		dialog.dismiss();
		fragment.presenter.quitGroup();
	}
}
