package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.HistoryBillBean;

import java.util.ArrayList;

/**
 * 历史账单列表：有账单时显示各月，否则显示无数据
 */
class BillQueryCallback implements ResultCallback<ArrayList<HistoryBillBean>> {
	final HistoryBillActivity activity;

	BillQueryCallback(HistoryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<HistoryBillBean> bills) {
		activity.refreshScroll.onRefreshComplete();
		if (bills.isEmpty()) {
			activity.loader.showNoData("暂无历史账单", true);
			return;
		}
		activity.bills = bills;
		activity.refreshBillItems();
		activity.loader.showContent();
	}

	@Override
	public void onError(ErrorBean error) {
		activity.refreshScroll.onRefreshComplete();
		if (!activity.loader.isContentShown()) {
			activity.loader.showError(error.message);
		}
	}
}
