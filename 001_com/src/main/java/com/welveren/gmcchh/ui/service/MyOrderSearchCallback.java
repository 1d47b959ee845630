package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 按号码搜索订单：结果放在全部订单页
 */
class MyOrderSearchCallback implements ResultCallback<String> {
	final MyOrderActivity activity;

	MyOrderSearchCallback(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		activity.orders.clear();
		activity.orders.addAll(activity.orderDao.parseOrders(body));
		activity.viewPager.setCurrentItem(0);
		activity.refreshPage();
	}

	@Override
	public void onError(ErrorBean error) {
		ToastUtils.showToast(error.message);
	}
}
