/*
 * Left-button handler for the error dialog that ShareCallback.onError builds; clicking it only
 * dismisses that dialog.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DismissDialogListener implements CustomAlertDialog.ButtonClickListener {
	final ShareCallback parent;

	final CustomAlertDialog dialog;

	DismissDialogListener(ShareCallback parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
