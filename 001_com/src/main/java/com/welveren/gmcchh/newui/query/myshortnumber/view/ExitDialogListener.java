/*
 * Handler for the single button of the quit-result dialog. It dismisses the dialog, shows the
 * loading spinner, and then asks the presenter to reload colony information.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ExitDialogListener implements RoundedDialog.OnSingleButtonClickListener {
	final MyShortColonyFragment fragment;
	final RoundedDialog dialog;

	ExitDialogListener(MyShortColonyFragment fragment, RoundedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		fragment.showLoadingSpinner();
		fragment.presenter.loadColonyInfo();
	}

}
