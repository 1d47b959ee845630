package com.welveren.gmcchh.ui.service;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭“查询次数已用完”提示
 */
class QueryLimitCloseListener implements View.OnClickListener {
	final CostRecordsActivity activity;
	final Dialog dialog;

	QueryLimitCloseListener(CostRecordsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
