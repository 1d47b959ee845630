/*
 * Single-button listener for a RoundedDialog shown on the detail activity; a click dismisses the
 * dialog and changes nothing else.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

class WidgetDismissListener implements RoundedDialog.OnSingleButtonClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final RoundedDialog widget;

	WidgetDismissListener(final ProductAreaOptimizationDetailActivity activity, final RoundedDialog widget) {
		this.activity = activity;
		this.widget = widget;
	}

	@Override
	public void onClick() {
		widget.dismiss();
	}
}
