package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyOrderBean;

import java.util.List;

/**
 * 手机订单详情：取查询结果的第一条订单显示
 */
class OrderInfoRequestCallback implements ResultCallback<String> {
	final MyOrderInfoPhoneActivity activity;

	OrderInfoRequestCallback(MyOrderInfoPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		List<MyOrderBean> orders = activity.orderDao.parseOrders(body);
		if (orders.isEmpty()) {
			activity.loadingHelper.showError();
			return;
		}
		activity.orderBean = orders.get(0);
		activity.bindOrderDetails();
		activity.loadingHelper.showContent();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.loadingHelper.showError(error.message);
	}
}
