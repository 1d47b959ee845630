package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 账目信息加载失败：加载页显示错误，下拉刷新时只提示
 */
class ShowAccountErrorRunnable implements Runnable {
	final MyTelephoneFareActivity activity;
	final boolean isLoading;
	final ErrorBean error;

	ShowAccountErrorRunnable(MyTelephoneFareActivity activity, boolean isLoading, ErrorBean error) {
		this.activity = activity;
		this.isLoading = isLoading;
		this.error = error;
	}

	@Override
	public void run() {
		activity.refreshListView.onRefreshComplete();
		if (isLoading) {
			MyTelephoneFareActivity.accessShowError(activity, error.message);
		} else {
			ToastUtils.showToast(error.message);
		}
	}
}
