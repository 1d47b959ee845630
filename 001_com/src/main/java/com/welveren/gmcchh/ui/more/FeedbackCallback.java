/*
 * Handles the result of a feedback request for FeedbackActivity: both outcomes hide the loading
 * indicator and show a long toast with the message, and success also clears the phone field.
 */
package com.welveren.gmcchh.ui.more;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class FeedbackCallback implements ResultCallback<String> {

	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String resultMsg) {
		activity.dismissLoading();
		activity.phoneInput.setText("");
		ToastUtils.showLongToast(resultMsg);
	}


	@Override
	public void onError(ErrorBean errorBean) {
		activity.dismissLoading();
		ToastUtils.showLongToast(errorBean.message);
	}

}
