package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 不升级资费：关闭提示
 */
class UpgradeCancelListener implements CustomAlertDialog.ButtonClickListener {
	final MyShortActivity activity;
	final CustomAlertDialog dialog;

	UpgradeCancelListener(MyShortActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
