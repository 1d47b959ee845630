package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新话费或登录成功后重新加载
 */
class FareRefreshReceiver extends BroadcastReceiver {
	final MyTelephoneFareActivity activity;

	FareRefreshReceiver(MyTelephoneFareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MyTelephoneFareActivity.accessLoadBillInfo(activity, false);
		activity.loadRefundInfo(false);
	}
}
