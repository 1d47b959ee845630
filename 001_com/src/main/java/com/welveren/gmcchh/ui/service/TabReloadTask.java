package com.welveren.gmcchh.ui.service;

/**
 * 退订后重新查询当前选项卡
 */
class TabReloadTask implements Runnable {
	final MyBusinessActivity activity;

	TabReloadTask(MyBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setRefreshing();
	}
}
