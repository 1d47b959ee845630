package com.welveren.gmcchh.ui.service;

import android.view.View;

/**
 * 关闭鉴权对话框即离开扣费记录
 */
class AuthCloseListener implements View.OnClickListener {
	final CostRecordsActivity activity;

	AuthCloseListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.authDialog.dismiss();
		activity.finish();
	}
}
