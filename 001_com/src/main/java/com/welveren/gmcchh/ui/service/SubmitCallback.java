/*
 * Handles the satisfaction submission from PackagesUseActivity. Success toasts the server text,
 * dismisses the dialog when one was given, and finishes the activity; an error only toasts,
 * leaving the dialog and activity open.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

class SubmitCallback implements ResultCallback<String> {
	final PackagesUseActivity activity;
	final CustomAlertDialog dialog;

	SubmitCallback(PackagesUseActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String result) {
		activity.dismissLoading();
		ToastUtils.showLongToast(result);
		// 关闭dialog
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.finish();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showLongToast(error.message);
	}

}
