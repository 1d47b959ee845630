package com.welveren.gmcchh.ui.service;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新当前选项卡
 */
class BusinessTabRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyBusinessActivity activity;

	BusinessTabRefreshListener(MyBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadTab(activity.selectedTab, true);
	}
}
