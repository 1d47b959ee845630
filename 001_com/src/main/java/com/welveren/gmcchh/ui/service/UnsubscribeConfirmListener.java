/*
 * Button handler that starts an unsubscribe on ProductAreaOptimizationDetailActivity. The code is
 * read from activity.nextMonthCode at click time, not when the listener is built, so later changes
 * to that field are picked up.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class UnsubscribeConfirmListener implements CustomAlertDialog.ButtonClickListener {
	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	UnsubscribeConfirmListener(ProductAreaOptimizationDetailActivity activity,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		// Confirm closes the dialog and unsubscribes the next-month code.
		dialog.dismiss();
		activity.unsubscribe(activity.nextMonthCode);
	}

}
