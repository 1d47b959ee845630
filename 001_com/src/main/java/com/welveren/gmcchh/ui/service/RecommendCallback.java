/*
 * Handles the reply to a recommendation request from MyRecommendActivity. Success toasts the
 * server text and opens RecommendedRegistrationActivity with a back title.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Handler;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.ui.more.RecommendedRegistrationActivity;
import com.welveren.mobile.util.ToastUtils;

class RecommendCallback implements ResultCallback<String> {

	final MyRecommendActivity activity;

	RecommendCallback(MyRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// 推荐成功，跳转至新用户注册页面
		activity.dismissLoading();
		ToastUtils.showLongToast(result);
		Intent intent = new Intent();
		intent.setClass(activity, RecommendedRegistrationActivity.class);
		intent.putExtra("back_title", "返回");
		activity.startActivity(intent);
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread; the toast appears about one second later.
		new Handler().postDelayed(new ErrorToastRunnable(this, error), 1000);
	}

}
