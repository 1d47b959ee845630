/*
 * Right-button handler for a confirmation dialog: it opens the activity's coupon flow first and
 * then dismisses the dialog.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ConfirmWithActivityListener implements
		RoundedDialog.OnRightClickListener {

	final ProductDetailsActivity activity;
	final RoundedDialog dialog;

	ConfirmWithActivityListener(ProductDetailsActivity activity,
			RoundedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onRightClick() {
		activity.openCoupon();
		dialog.dismiss();
	}
}
