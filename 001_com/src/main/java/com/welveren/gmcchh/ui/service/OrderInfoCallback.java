package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyOrderBean;

import java.util.List;

/**
 * 全球通订单详情：取查询结果的第一条订单显示
 */
class OrderInfoCallback implements ResultCallback<String> {
	final MyOrderInfoGSMActivity activity;

	OrderInfoCallback(MyOrderInfoGSMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		List<MyOrderBean> orders = activity.orderDao.parseOrders(body);
		if (orders.isEmpty()) {
			activity.loadingHelper.showError();
			return;
		}
		activity.order = orders.get(0);
		activity.bindOrder();
		activity.loadingHelper.showContent();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.loadingHelper.showError(error.message);
	}
}
