package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;

/**
 * 关闭加载框即停止动态码请求
 */
class SmsCodeCancelListener implements DialogInterface.OnDismissListener {
	final CostRecordsActivity activity;

	SmsCodeCancelListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.smsCodeDao.clear();
	}
}
