package com.welveren.gmcchh.ui.service;

import android.view.View;

/**
 * 无数据时点击重新加载订单
 */
class MyOrderReloadListener implements View.OnClickListener {
	final MyOrderActivity activity;

	MyOrderReloadListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadOrders(false);
	}
}
