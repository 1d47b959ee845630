package com.welveren.gmcchh.ui.service;

import android.view.View;

/**
 * 订单详情无数据时点击重新查询
 */
class OrderInfoReloadListener implements View.OnClickListener {
	final MyOrderInfoGSMActivity gsmActivity;
	final MyOrderInfoPhoneActivity phoneActivity;

	OrderInfoReloadListener(MyOrderInfoGSMActivity activity) {
		this.gsmActivity = activity;
		this.phoneActivity = null;
	}

	OrderInfoReloadListener(MyOrderInfoPhoneActivity activity) {
		this.gsmActivity = null;
		this.phoneActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (gsmActivity != null) {
			gsmActivity.queryOrderById();
		} else {
			phoneActivity.requestOrderDetails();
		}
	}
}
