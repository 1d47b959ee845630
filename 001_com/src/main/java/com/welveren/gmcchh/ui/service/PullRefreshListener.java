package com.welveren.gmcchh.ui.service;

import android.widget.LinearLayout;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener<LinearLayout> {

	final PackagesUseActivity activity;

	PullRefreshListener(PackagesUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<LinearLayout> refreshView) {
		// The adapter's timers are cancelled before reloading. Passing true marks the load as a refresh,
		// which makes MyPackageCallback clear the package list.
		activity.adapter.cancelTimers();
		activity.loadPackages(true);
	}

};
