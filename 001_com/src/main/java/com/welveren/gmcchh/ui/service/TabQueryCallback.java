package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 退订结果：成功后重新查询该选项卡
 */
class TabQueryCallback implements ResultCallback<String> {
	final MyBusinessActivity activity;
	final int tabIndex;

	TabQueryCallback(MyBusinessActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onSuccess(String message) {
		activity.dismissLoading();
		ToastUtils.showToast(message);
		activity.tabLoaded[tabIndex] = true;
		activity.handler.post(activity.updateTask);
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showToast(error.message);
	}
}
