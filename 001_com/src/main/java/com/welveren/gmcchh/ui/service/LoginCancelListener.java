package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;

/**
 * 关闭加载框即停止鉴权请求
 */
class LoginCancelListener implements DialogInterface.OnDismissListener {
	final CostRecordsActivity activity;

	LoginCancelListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.loginDao.clear();
	}
}
