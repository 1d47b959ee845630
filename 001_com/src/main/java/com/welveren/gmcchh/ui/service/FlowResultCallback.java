package com.welveren.gmcchh.ui.service;

import org.json.JSONObject;

import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 当月剩余流量：存入用户信息后刷新页头
 */
class FlowResultCallback implements ResultCallback<JSONObject> {
	final MyAccountActivity activity;

	FlowResultCallback(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		GmcchhApplication.getInstance().getUserInfo().setRemainFlow(json.optString("remainFlow"));
		activity.refreshUserInfo();
		activity.endLoading();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.endLoading();
	}
}
