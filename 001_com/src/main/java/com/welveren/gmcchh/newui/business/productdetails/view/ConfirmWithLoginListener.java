package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

/**
 * 关闭确认对话框的适配器类。
 */
class ConfirmWithLoginListener implements
		ConfirmDialog.OnRightClickListener {

	private final ProductDetailsActivity activity;
	private final ConfirmDialog dialog;
	private final String account, password;

	ConfirmWithLoginListener(ProductDetailsActivity activity,
			ConfirmDialog dialog, String account, String password) {
		this.activity = activity;
		this.dialog = dialog;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onRightClick() {
		dialog.dismiss();
		activity.presenter.handle(account, password);
	}
}
