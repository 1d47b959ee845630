package com.welveren.gmcchh.ui.service;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新：进入页面时的自动刷新可用缓存，之后的下拉都从服务器取
 */
class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final BusinessManagementSubActivity activity;

	OnRefreshListener(BusinessManagementSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadData(!activity.autoRefresh);
		activity.autoRefresh = false;
	}
}
