package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时按当前订单数据刷新页面
 */
class MyOrderUiHandler extends Handler {
	final MyOrderActivity activity;

	MyOrderUiHandler(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshPage();
	}
}
