package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * 满意度调查提交成功后关闭对话框并退出页面，失败时对话框保留可重发
 */
class SurveySubmitCallback implements ResultCallback<String> {
	final base.BaseActivity activity;
	final CustomAlertDialog dialog;

	SurveySubmitCallback(base.BaseActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String message) {
		activity.dismissLoading();
		ToastUtils.showLongToast(message);
		dialog.dismiss();
		activity.finish();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showLongToast(error.message);
	}
}
