package com.welveren.gmcchh.ui.service;

import org.json.JSONObject;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 账户余额：存入用户信息后刷新页头
 */
class BalanceResultCallback implements ResultCallback<JSONObject> {
	final MyAccountActivity activity;
	final UserInfoBean userInfo;

	BalanceResultCallback(MyAccountActivity activity, UserInfoBean userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void onSuccess(JSONObject json) {
		userInfo.setLeftFare(json.optString("leftFare"));
		activity.refreshUserInfo();
		activity.endLoading();
	}

	@Override
	public void onError(ErrorBean error) {
		ToastUtils.showToast(error.message);
		activity.endLoading();
	}
}
