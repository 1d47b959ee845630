package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyTelephoneFareBean;

/**
 * 账目信息查询结果，非下拉刷新时由加载页显示结果
 */
class BillInfoCallback implements ResultCallback<MyTelephoneFareBean> {
	final MyTelephoneFareActivity activity;
	final boolean isRefresh;

	BillInfoCallback(MyTelephoneFareActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(MyTelephoneFareBean fareBean) {
		MyTelephoneFareActivity.accessShowAccountInfo(activity, fareBean, !isRefresh);
	}

	@Override
	public void onError(ErrorBean error) {
		MyTelephoneFareActivity.accessShowAccountError(activity, !isRefresh, error);
	}
}
