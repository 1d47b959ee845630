/*
 * Handles a CustomAlertDialog button press by dismissing the dialog passed in at construction,
 * leaving the activity's state as it is.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class CancelDialogListener implements CustomAlertDialog.ButtonClickListener {
	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	CancelDialogListener(ProductAreaOptimizationDetailActivity activity,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}

};
