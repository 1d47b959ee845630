package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 取消订单短信验证码已下发：开始60秒倒计时
 */
class OrderSmsCodeCallback implements ResultCallback<String> {
	final MyOrderInfoGSMActivity activity;

	OrderSmsCodeCallback(MyOrderInfoGSMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		activity.dismissLoading();
		ToastUtils.showToast("短信验证码已发送");
		activity.new CountdownTask().execute();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showToast(error.message);
	}
}
