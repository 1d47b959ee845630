package com.welveren.gmcchh.ui.service;

/**
 * 从明细页返回后重绘环形图
 */
class DetailsResultRunnable implements Runnable {
	final CostRecordsActivity activity;

	DetailsResultRunnable(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.donutView.invalidate();
	}
}
