package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;

/**
 * 紧急通知翻到 arg1 指定的页
 */
class MainMessageHandler extends Handler {
	final MyTelephoneFareActivity activity;

	MainMessageHandler(MyTelephoneFareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.emergencyPager.setCurrentItem(msg.arg1);
	}
}
