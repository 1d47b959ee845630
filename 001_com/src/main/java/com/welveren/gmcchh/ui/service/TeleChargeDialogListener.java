package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 非全球通用户提示框：关闭页面
 */
class TeleChargeDialogListener implements CustomAlertDialog.ButtonClickListener {
	final ActualTeleChargeActivity activity;

	TeleChargeDialogListener(ActualTeleChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.finish();
	}
}
