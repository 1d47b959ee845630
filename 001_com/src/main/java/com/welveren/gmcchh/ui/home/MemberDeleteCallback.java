/*
 * Handles the result of a member-deletion request from the flow-sharing screen, closing the
 * progress dialog in both cases.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

/**
 * 	删除成员请求结果回调
 */
class MemberDeleteCallback implements ResultCallback<String> {

	final FlowGivenActivity activity;
	final ProgressDialogHelper dialog;

	MemberDeleteCallback(FlowGivenActivity activity, ProgressDialogHelper dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String result) {
		dialog.dismiss();
		// Marking the member as not cancellable makes both member click listeners reject it with a
		// deleted-member toast.
		activity.deleteTarget.canCancel = false;
		activity.resetEditState();
		ToastUtils.showLongToast(result);
	}

	@Override
	public void onError(ErrorBean errorBean) {
		// The edit state is not reset here, so the activity keeps delete mode and the same target.
		dialog.dismiss();
		ToastUtils.showToast(errorBean.message);
	}

}
