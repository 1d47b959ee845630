/*
 * Single-button handler for a RoundedDialog shown by MyAccountFragment; a click only dismisses
 * that dialog and changes nothing on the fragment.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogDismissListener implements RoundedDialog.OnSingleButtonClickListener {
	final MyAccountFragment fragment;

	final RoundedDialog dialog;

	DialogDismissListener(MyAccountFragment fragment, RoundedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}

};
