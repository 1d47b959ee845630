package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.TelephoneChargeBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 话费与菜单加载完成后显示并结束刷新
 */
class DataCallback implements ResultCallback<TelephoneChargeBean> {
	final MyTelephoneCharge activity;
	/** 请求开始的时间 */
	final long startTime;

	DataCallback(MyTelephoneCharge activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(TelephoneChargeBean response) {
		activity.listView.onRefreshComplete();
		activity.onDataLoaded(response);
	}

	@Override
	public void onError(ErrorBean error) {
		activity.listView.onRefreshComplete();
		ToastUtils.showToast(error.message);
	}
}
