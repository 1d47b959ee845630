package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

class ConfirmWithNameListener implements ConfirmDialog.OnRightClickListener {

	private final ProductDetailsActivity activity;
	private final ConfirmDialog dialog;
	private final String name;

	ConfirmWithNameListener(ProductDetailsActivity activity,
			ConfirmDialog dialog, String name) {
		this.activity = activity;
		this.dialog = dialog;
		this.name = name;
	}

	@Override
	public void onRightClick() {
		dialog.dismiss();
		activity.presenter.handle(name);
	}
}
