/*
 * Button listener for a CustomAlertDialog shown by the detail activity; a click only dismisses the
 * dialog and has no other effect on the activity.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class ConfirmHandleCancelListener implements CustomAlertDialog.ButtonClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	ConfirmHandleCancelListener(final ProductAreaOptimizationDetailActivity activity, final CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
