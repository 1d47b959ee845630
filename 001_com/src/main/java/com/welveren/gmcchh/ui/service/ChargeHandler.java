package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时重新加载话费
 */
class ChargeHandler extends Handler {
	final MyTelephoneCharge activity;

	ChargeHandler(MyTelephoneCharge activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.setRefreshing();
	}
}
