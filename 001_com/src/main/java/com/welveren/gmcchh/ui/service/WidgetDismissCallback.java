/*
 * Single-button listener for the unsupported-URL RoundedDialog built in
 * ProductWebViewClient.onReceivedError; a click only dismisses that dialog.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class WidgetDismissCallback implements RoundedDialog.OnSingleButtonClickListener {

	final ProductWebViewClient parent;
	final RoundedDialog widget;

	WidgetDismissCallback(final ProductWebViewClient parent, final RoundedDialog widget) {
		this.parent = parent;
		this.widget = widget;
	}

	@Override
	public void onClick() {
		widget.dismiss();
	}
}
