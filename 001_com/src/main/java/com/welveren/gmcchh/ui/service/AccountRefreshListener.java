package com.welveren.gmcchh.ui.service;

import android.widget.ListView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新：已登录时查询余额和当月流量，两项都返回后结束刷新
 */
class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyAccountActivity activity;

	AccountRefreshListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!activity.isReady || !GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			refreshView.onRefreshComplete();
			return;
		}
		activity.loadBalance();
		activity.beginLoading();
		activity.loadFlow(activity.isFirstLoad);
		activity.isFirstLoad = false;
	}
}
