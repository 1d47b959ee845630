package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * Dialog button listener that only dismisses its dialog, with no further action.
 */
class AlertDismissListener3 implements CustomAlertDialog.ButtonClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	AlertDismissListener3(final ProductAreaOptimizationDetailActivity activity, final CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
