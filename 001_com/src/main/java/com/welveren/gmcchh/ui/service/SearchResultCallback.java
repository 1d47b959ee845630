package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * 搜索结果替换列表内容
 */
class SearchResultCallback implements ResultCallback<List<BusinessManagementSubTypeBean>> {
	final BusinessManagementSearchActivity activity;

	SearchResultCallback(BusinessManagementSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<BusinessManagementSubTypeBean> list) {
		activity.adapter.getItems().clear();
		activity.adapter.getItems().addAll(list);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(ErrorBean error) {
		ToastUtils.showToast(error.message);
	}
}
