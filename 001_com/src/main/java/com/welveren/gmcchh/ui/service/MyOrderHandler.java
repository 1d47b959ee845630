package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时刷新订单（不显示加载视图）
 */
class MyOrderHandler extends Handler {
	final MyOrderActivity activity;

	MyOrderHandler(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadOrders(true);
	}
}
