package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 订单取消成功后返回上一页
 */
class OrderCancelCallback implements ResultCallback<String> {
	final MyOrderInfoGSMActivity activity;

	OrderCancelCallback(MyOrderInfoGSMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		activity.dismissLoading();
		ToastUtils.showToast("订单已取消");
		activity.finish();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showToast(error.message);
	}
}
