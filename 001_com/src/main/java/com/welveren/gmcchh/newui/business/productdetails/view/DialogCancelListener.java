package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

class DialogCancelListener implements ConfirmDialog.OnLeftClickListener {

	final ProductDetailsActivity activity;
	final ConfirmDialog dialog;

	DialogCancelListener(ProductDetailsActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();

	}
}
