/*
 * Finishes a recommended-registration request for RecommendedRegistrationActivity: on success or
 * error it dismisses the loading indicator, then shows the returned message or the error message
 * as a long toast.
 */
package com.welveren.gmcchh.ui.more;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class RecommendedRegistrationCallback implements ResultCallback<String> {

	final RecommendedRegistrationActivity activity;

	RecommendedRegistrationCallback(RecommendedRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String resultMsg) {
		activity.dismissLoading();
		ToastUtils.showLongToast(resultMsg);
	}

	@Override
	public void onError(ErrorBean errorBean) {
		activity.dismissLoading();
		ToastUtils.showLongToast(errorBean.message);
	}

}
