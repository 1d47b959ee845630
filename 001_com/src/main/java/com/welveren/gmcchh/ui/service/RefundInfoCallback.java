package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyTelephoneFareItemBean;
import com.welveren.gmcchh.core.beans.PreferentialReturnBean;

import java.util.List;

/**
 * 本月优惠返还总额显示在“优惠返还”一项
 */
class RefundInfoCallback implements ResultCallback<List<PreferentialReturnBean>> {
	/** “优惠返还”在功能入口中的位置 */
	private static final int REFUND_ITEM = 3;
	final MyTelephoneFareActivity activity;

	RefundInfoCallback(MyTelephoneFareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<PreferentialReturnBean> returns) {
		String total = returns == null || returns.isEmpty() ? "0.00" : returns.get(0).getPaybackThisMonTotal();
		show(TextUtils.isEmpty(total) ? "--" : total);
	}

	@Override
	public void onError(ErrorBean error) {
		show("");
	}

	private void show(String value) {
		((MyTelephoneFareItemBean) activity.fareItemAdapter.getItem(REFUND_ITEM)).setValue(value);
		activity.fareItemAdapter.notifyDataSetChanged();
	}
}
