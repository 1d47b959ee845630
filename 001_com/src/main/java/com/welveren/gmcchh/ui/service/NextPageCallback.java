package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * 下一页：追加到列表，不足20条时去掉"加载更多"；失败时底部显示可点击重试
 */
class NextPageCallback implements ResultCallback<List<BusinessManagementSubTypeBean>> {
	final BusinessManagementSubActivity activity;

	NextPageCallback(BusinessManagementSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<BusinessManagementSubTypeBean> list) {
		activity.loadingMore = false;
		activity.adapter.getItems().addAll(list);
		if (list.size() < 20) {
			activity.pullRefreshList.getRefreshableView().removeFooterView(activity.footerView);
			activity.hasMore = false;
			activity.adapter.setHideLast(true);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(ErrorBean error) {
		activity.loadingMore = false;
		activity.footerSwitcher.setDisplayedChild(1);
		ToastUtils.showToast(error.message);
	}
}
