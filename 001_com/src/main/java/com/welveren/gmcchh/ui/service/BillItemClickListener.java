package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.HistoryBillBean;

/**
 * 点击某月账单，打开该月账单详情
 */
class BillItemClickListener implements View.OnClickListener {
	final HistoryBillActivity activity;
	final HistoryBillBean bill;

	BillItemClickListener(HistoryBillActivity activity, HistoryBillBean bill) {
		this.activity = activity;
		this.bill = bill;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HistoryBillInfoActivity.class);
		intent.putExtra("billBean", bill);
		intent.putExtra("back_title", activity.getString(R.string.service_history_bill_title));
		activity.startActivity(intent);
	}
}
