package com.welveren.gmcchh.ui.service;

import android.view.View;

/**
 * 点击验证码输入框：输入框获得焦点
 */
class SmsCodeInputClickListener implements View.OnClickListener {
	final MyOrderInfoGSMActivity activity;

	SmsCodeInputClickListener(MyOrderInfoGSMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.requestFocus();
	}
}
