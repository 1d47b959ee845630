package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 取消订单对话框“取消”：关闭对话框，订单不变
 */
class CancelDialogNegativeListener implements CustomAlertDialog.ButtonClickListener {
	final MyOrderInfoGSMActivity activity;
	final CustomAlertDialog dialog;

	CancelDialogNegativeListener(MyOrderInfoGSMActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
