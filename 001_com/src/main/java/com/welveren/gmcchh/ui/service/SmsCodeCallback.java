package com.welveren.gmcchh.ui.service;

import android.os.CountDownTimer;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetVerificationCodeBean;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.mobile.util.ToastUtils;

/**
 * 动态码已下发：60秒倒计时后才可重发
 */
class SmsCodeCallback implements ResultCallback<GetVerificationCodeBean> {
	final CostRecordsActivity activity;
	final ProgressDialogHelper dialog;

	SmsCodeCallback(CostRecordsActivity activity, ProgressDialogHelper dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(GetVerificationCodeBean result) {
		dialog.dismiss();
		ToastUtils.showToast(result.getDesc());
		activity.countContainer.setVisibility(View.VISIBLE);
		activity.sendCodeView.setVisibility(View.GONE);
		if (activity.countDownTimer != null) {
			activity.countDownTimer.cancel();
		}
		activity.countDownTimer = new CountDownTimer(60000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				activity.countDownView.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				activity.countContainer.setVisibility(View.GONE);
				activity.sendCodeView.setVisibility(View.VISIBLE);
			}
		}.start();
	}

	@Override
	public void onError(ErrorBean error) {
		dialog.dismiss();
		ToastUtils.showToast(error.message);
		activity.countContainer.setVisibility(View.GONE);
		activity.sendCodeView.setVisibility(View.VISIBLE);
	}
}
