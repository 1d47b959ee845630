package com.welveren.gmcchh.ui.service;

/**
 * 切换选项卡：显示该类业务，尚无数据时查询
 */
class TabSwitchTask implements Runnable {
	final MyBusinessActivity activity;

	TabSwitchTask(MyBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadTabData(true);
		if (activity.displayList.isEmpty()) {
			activity.listView.setRefreshing();
		}
	}
}
