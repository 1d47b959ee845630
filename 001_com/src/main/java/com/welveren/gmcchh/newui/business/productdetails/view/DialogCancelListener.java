/*
 * Left-button handler for a RoundedDialog; a click only dismisses the dialog and starts no other
 * action in the activity.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogCancelListener implements RoundedDialog.OnLeftClickListener {

	final ProductDetailsActivity activity;
	final RoundedDialog dialog;

	DialogCancelListener(ProductDetailsActivity activity,
			RoundedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();

	}
}
