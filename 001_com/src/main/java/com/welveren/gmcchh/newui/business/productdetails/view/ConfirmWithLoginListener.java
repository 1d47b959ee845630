/*
 * Right-button handler that dismisses the dialog first, then asks the activity's presenter to
 * handle the code and name captured when the listener was built.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * 关闭确认对话框的适配器类。
 */
class ConfirmWithLoginListener implements
		RoundedDialog.OnRightClickListener {

	private final ProductDetailsActivity activity;
	private final RoundedDialog dialog;
	private final String code, name;

	ConfirmWithLoginListener(ProductDetailsActivity activity,
			RoundedDialog dialog, String code, String name) {
		this.activity = activity;
		this.dialog = dialog;
		this.code = code;
		this.name = name;
	}

	@Override
	public void onRightClick() {
		dialog.dismiss();
		activity.presenter.handle(code, name);
	}
}
