package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomTabHost;

/**
 * 选项卡切换时翻到对应页
 */
class MyOrderTabChangeListener implements CustomTabHost.OnTabChangeListener {
	final MyOrderActivity activity;

	MyOrderTabChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		activity.currentTab = index;
		activity.viewPager.setCurrentItem(index);
	}
}
