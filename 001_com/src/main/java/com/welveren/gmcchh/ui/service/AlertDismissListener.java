/*
 * Closes the alert built in ProductWebChromeClient.onJsAlert when its left button is clicked; the
 * JavaScript result was already confirmed when the dialog was shown.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class AlertDismissListener implements CustomAlertDialog.ButtonClickListener {

	final ProductWebChromeClient parent;
	final CustomAlertDialog dialog;

	AlertDismissListener(final ProductWebChromeClient parent, final CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
