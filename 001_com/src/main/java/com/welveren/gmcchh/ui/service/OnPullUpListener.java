package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 滑到列表底部时加载下一页
 */
class OnPullUpListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final BusinessManagementSubActivity activity;

	OnPullUpListener(BusinessManagementSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		activity.loadMore();
	}
}
