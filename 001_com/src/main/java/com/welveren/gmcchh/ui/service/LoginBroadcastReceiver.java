package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 登录成功：显示话费详情并重新加载
 */
class LoginBroadcastReceiver extends BroadcastReceiver {
	final MyTelephoneCharge activity;

	LoginBroadcastReceiver(MyTelephoneCharge activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.detailsView.setVisibility(View.VISIBLE);
		activity.loginContainer.setVisibility(View.GONE);
		activity.listView.setRefreshing();
	}
}
