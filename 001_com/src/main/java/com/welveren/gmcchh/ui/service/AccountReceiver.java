package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功后重新加载我的账户
 */
class AccountReceiver extends BroadcastReceiver {
	final MyAccountActivity activity;

	AccountReceiver(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reload();
	}
}
