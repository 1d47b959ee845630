/*
 * Dismiss-only button listener for a CustomAlertDialog on the detail activity; unlike
 * OrderRemindConfirmListener, it sends no order request.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class OrderRemindCancelListener implements CustomAlertDialog.ButtonClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	OrderRemindCancelListener(final ProductAreaOptimizationDetailActivity activity, final CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
