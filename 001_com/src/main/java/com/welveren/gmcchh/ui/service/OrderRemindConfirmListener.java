/*
 * Confirm button for a CustomAlertDialog: it closes the dialog first, then asks the detail
 * activity to order its current detailBean with an empty first argument.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class OrderRemindConfirmListener implements CustomAlertDialog.ButtonClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	OrderRemindConfirmListener(final ProductAreaOptimizationDetailActivity activity, final CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		activity.requestOrder("", activity.detailBean);
	}
}
