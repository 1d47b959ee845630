/*
 * Handles the reply to the order that ConfirmHandleListener sends, reaching the activity through
 * that listener. On success it disables the handle button, labels it as handled and reloads the
 * flow detail; on error it closes the loading indicator and toasts the message.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import org.json.JSONObject;

class HandleResultCallback implements ResultCallback<JSONObject> {
	final ConfirmHandleListener parent;

	HandleResultCallback(ConfirmHandleListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(JSONObject result) {
		// 办理后按钮为不可选状态
		parent.activity.handleButton.setEnabled(false);
		parent.activity.handleButton.setText("已办理");
		parent.activity.loadFlowDetail();
	}

	@Override
	public void onError(ErrorBean error) {
		parent.activity.dismissLoading();
		ToastUtils.showLongToast(error.message);
	}

}
