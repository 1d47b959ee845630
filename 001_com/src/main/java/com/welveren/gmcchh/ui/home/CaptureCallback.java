/*
 * Request callback for string results that keeps the capture activity and the capture type it was
 * created with, for use when a reply arrives.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;

import app.callback.Callback;

/**
 * 接口回调
 */
class CaptureCallback extends Callback<String> {
	final CaptureActivity selfActivity;
	final int captureType;

	CaptureCallback(CaptureActivity activity, int captureType) {
		selfActivity = activity;
		this.captureType = captureType;
	}

	@Override
	public void onSuccess(String resultBean) {

	}

	@Override
	public void onError(ErrorBean error) {

	}
}
