package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.mobile.util.ToastUtils;

/**
 * 鉴权通过后查询扣费记录
 */
class LoginCallback implements ResultCallback<String> {
	final CostRecordsActivity activity;
	final ProgressDialogHelper dialog;

	LoginCallback(CostRecordsActivity activity, ProgressDialogHelper dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String result) {
		dialog.dismiss();
		activity.authDialog.dismiss();
		activity.errorMsgView.setVisibility(View.GONE);
		GmcchhApplication.getInstance().getUserInfo().setAuthentication(true);
		activity.queryRecords();
	}

	@Override
	public void onError(ErrorBean error) {
		dialog.dismiss();
		ToastUtils.showToast(error.message);
	}
}
