package com.welveren.gmcchh.ui.service;

import android.view.View;

/**
 * 无数据时点击重新加载历史账单
 */
class ReloadListener implements View.OnClickListener {
	final HistoryBillActivity activity;

	ReloadListener(HistoryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadBills(false, true);
	}
}
