package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyOrderBean;

/**
 * 我的订单列表：全部订单及未完成（状态非F）的待执行订单
 */
class MyOrderListCallback implements ResultCallback<String> {
	final MyOrderActivity activity;
	final boolean isFresh;

	MyOrderListCallback(MyOrderActivity activity, boolean isFresh) {
		this.activity = activity;
		this.isFresh = isFresh;
	}

	@Override
	public void onSuccess(String body) {
		activity.orders.clear();
		activity.pendingOrders.clear();
		for (MyOrderBean order : activity.orderDao.parseOrders(body)) {
			activity.orders.add(order);
			if (!"F".equals(order.getOrderState())) {
				activity.pendingOrders.add(order);
			}
		}
		if (activity.orders.isEmpty()) {
			activity.loadingHelper.showNoData("暂无订单", true);
		} else {
			activity.loadingHelper.showContent();
		}
		activity.refreshPage();
	}

	@Override
	public void onError(ErrorBean error) {
		if (!isFresh || !activity.loadingHelper.isContentShown()) {
			activity.loadingHelper.showError(error.message);
		}
	}
}
