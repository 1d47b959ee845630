package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;
import android.view.View;

/**
 * 次数用完的提示关闭后不再显示图表
 */
class QueryLimitCancelListener implements DialogInterface.OnCancelListener {
	final CostRecordsActivity activity;

	QueryLimitCancelListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.donutContainer.setVisibility(View.GONE);
	}
}
