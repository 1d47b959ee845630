/*
 * Dialog button handler for PackagesUseActivity that dismisses the dialog first and then finishes
 * the activity, closing the screen.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class FinishDialogListener implements CustomAlertDialog.ButtonClickListener {
	final PackagesUseActivity activity;
	final CustomAlertDialog dialog;

	FinishDialogListener(PackagesUseActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		activity.finish();
	}

}
