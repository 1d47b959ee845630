package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

class ConfirmWithActivityListener implements
		ConfirmDialog.OnRightClickListener {

	final ProductDetailsActivity activity;
	final ConfirmDialog dialog;

	ConfirmWithActivityListener(ProductDetailsActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onRightClick() {
		activity.confirmHandle();
		dialog.dismiss();
	}
}
