/*
 * Cancel button action: dismisses the alert held in the lottery dialog's package-visible dialog
 * field.
 */
package com.welveren.gmcchh.widget;

class CancelClickListener implements CustomAlertDialog.ButtonClickListener {
	final LotteryDialog dialog;

	CancelClickListener(LotteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dialog.dismiss();
	}

}
