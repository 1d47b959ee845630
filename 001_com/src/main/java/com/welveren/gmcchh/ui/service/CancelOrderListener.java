package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 不退订：关闭对话框
 */
class CancelOrderListener implements CustomAlertDialog.ButtonClickListener {
	final MyBusinessActivity activity;
	final CustomAlertDialog dialog;

	CancelOrderListener(MyBusinessActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
