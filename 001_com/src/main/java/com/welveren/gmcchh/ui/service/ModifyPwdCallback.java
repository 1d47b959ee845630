package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 服务密码修改成功后关闭界面
 */
class ModifyPwdCallback implements ResultCallback<String> {
	final ModifyPwdActivity activity;

	ModifyPwdCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		activity.dismissLoading();
		ToastUtils.showToast("服务密码修改成功");
		activity.finish();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showToast(error.message);
	}
}
