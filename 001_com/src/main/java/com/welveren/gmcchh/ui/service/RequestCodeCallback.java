package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 修改服务密码的验证码：失败时结束倒计时
 */
class RequestCodeCallback implements ResultCallback<String> {
	final ModifyPwdActivity activity;

	RequestCodeCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		activity.dismissLoading();
		ToastUtils.showToast("验证码已发送");
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		activity.codeReceived = true;
		ToastUtils.showToast(error.message);
	}
}
