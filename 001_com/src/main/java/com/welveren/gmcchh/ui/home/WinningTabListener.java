/*
 * Keeps the winning-record pager in step with the tab bar. Tab 0 or 1 sets the adapter type and
 * the page to that same index, and any other index is ignored.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomTabHost;

/**
 * 	中奖记录切换监听器
 */
class WinningTabListener implements CustomTabHost.OnTabChangeListener {

	final WinningRecordActivity activity;

	WinningTabListener(WinningRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		switch (index) {
			case 0:
				activity.pagerAdapter.setType(0);
				activity.viewPager.setCurrentItem(0);
				break;
			case 1:
				activity.pagerAdapter.setType(1);
				activity.viewPager.setCurrentItem(1);
				break;
		}
	}

}
