package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomTabHost;

/**
 * 选项卡切换
 */
class TabChangeListener implements CustomTabHost.OnTabChangeListener {
	final MyBusinessActivity activity;

	TabChangeListener(MyBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		activity.selectedTab = index;
		activity.handler.post(activity.refreshTask);
	}
}
