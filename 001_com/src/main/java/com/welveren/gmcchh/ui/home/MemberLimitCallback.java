/*
 * Handles the result of a limit-change request. On success it copies the chosen limit onto the
 * member being edited and leaves limit-edit mode; on error it only shows the message.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

/**
 * 	更改限额请求结果回调
 */
class MemberLimitCallback implements ResultCallback<String> {

	final FlowGivenActivity activity;
	final ProgressDialogHelper dialog;

	MemberLimitCallback(FlowGivenActivity activity, ProgressDialogHelper dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String result) {
		dialog.dismiss();
		// customLimit is set by the 50/100/200 option listeners; for example, 100 gives amount 100
		// and amountText "100". A value of zero or less leaves the member's amount unchanged.
		if (activity.customLimit > 0) {
			activity.limitTarget.amountText = activity.customLimit + "";
			activity.limitTarget.amount = activity.customLimit;
		}
		activity.resetEditState();
		ToastUtils.showLongToast(result);
	}

	@Override
	public void onError(ErrorBean errorBean) {
		dialog.dismiss();
		ToastUtils.showToast(errorBean.message);
	}

}
