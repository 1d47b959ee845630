package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * “残忍拒绝”：关闭调查并退出页面
 */
class CancelListener implements CustomAlertDialog.ButtonClickListener {
	final MyTelephoneCharge activity;
	final CustomAlertDialog dialog;

	CancelListener(MyTelephoneCharge activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		activity.finish();
	}
}
