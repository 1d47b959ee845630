package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * 第一页：替换列表，满20条时加上"加载更多"
 */
class FirstPageCallback implements ResultCallback<List<BusinessManagementSubTypeBean>> {
	final BusinessManagementSubActivity activity;

	FirstPageCallback(BusinessManagementSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<BusinessManagementSubTypeBean> list) {
		activity.pullRefreshList.onRefreshComplete();
		activity.adapter.getItems().clear();
		activity.adapter.getItems().addAll(list);
		if (list.size() >= 20) {
			activity.pullRefreshList.getRefreshableView().addFooterView(activity.footerView);
			activity.adapter.setHideLast(false);
		} else {
			activity.hasMore = false;
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(ErrorBean error) {
		activity.pullRefreshList.onRefreshComplete();
		ToastUtils.showToast(error.message);
	}
}
