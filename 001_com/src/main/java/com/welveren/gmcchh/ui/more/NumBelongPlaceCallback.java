/*
 * Receives the number-location lookup result for NumBelongPlaceActivity. Either outcome hides the
 * loading view, then the returned place text or a toast is shown.
 */
package com.welveren.gmcchh.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class NumBelongPlaceCallback implements ResultCallback<String> {

	final NumBelongPlaceActivity activity;

	NumBelongPlaceCallback(NumBelongPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.loadingView.setVisibility(View.GONE);
		// A null or empty result counts as a failed load, so the generic retry toast appears
		// instead of blank text.
		if (!TextUtils.isEmpty(result)) {
			activity.placeView.setText(result);
		} else {
			ToastUtils.showToast("加载失败,请稍候再试!");
		}
	}

	@Override
	public void onError(ErrorBean errorBean) {
		activity.loadingView.setVisibility(View.GONE);
		ToastUtils.showToast(errorBean.message);
	}
}
