package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyBusinessBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * 一类已办业务：存入该选项卡的列表，是当前选项卡时显示，没有业务时显示提示
 */
class TabLoadCallback implements ResultCallback<List<MyBusinessBean>> {
	final MyBusinessActivity activity;
	final int tabIndex;
	final boolean isRefresh;
	final UserInfoBean userInfo;

	TabLoadCallback(MyBusinessActivity activity, int tabIndex, boolean isRefresh, UserInfoBean userInfo) {
		this.activity = activity;
		this.tabIndex = tabIndex;
		this.isRefresh = isRefresh;
		this.userInfo = userInfo;
	}

	@Override
	public void onSuccess(List<MyBusinessBean> businesses) {
		activity.isLoading = false;
		activity.tabLoaded[tabIndex] = false;
		List<MyBusinessBean> list = tabIndex == 0 ? activity.getBasicMealList()
				: tabIndex == 1 ? activity.getServiceFunctionList()
				: tabIndex == 2 ? activity.getValueAddedList() : activity.getOtherBusinessList();
		list.clear();
		list.addAll(businesses);
		if (tabIndex == activity.selectedTab) {
			activity.loadTabData(false);
			if (businesses.isEmpty()) {
				activity.listView.getRefreshableView().addFooterView(activity.emptyView);
			}
		}
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.isLoading = false;
		activity.listView.onRefreshComplete();
		ToastUtils.showToast(error.message);
	}
}
