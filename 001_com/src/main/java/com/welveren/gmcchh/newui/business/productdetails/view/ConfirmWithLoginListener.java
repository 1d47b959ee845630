package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * 关闭确认对话框的适配器类。
 */
class ConfirmWithLoginListener implements
		RoundedDialog.OnRightClickListener {

	private final ProductDetailsActivity activity;
	private final RoundedDialog dialog;
	private final String account, password;

	ConfirmWithLoginListener(ProductDetailsActivity activity,
			RoundedDialog dialog, String account, String password) {
		this.activity = activity;
		this.dialog = dialog;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onClick2() {
		dialog.dismiss();
		activity.presenter.handle(account, password);
	}
}
