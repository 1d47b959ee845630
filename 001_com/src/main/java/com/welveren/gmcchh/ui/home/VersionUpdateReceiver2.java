/*
 * Receives the version-check result broadcast and moves startup on with it. Only the
 * VERSION_UPDATE_RECIVER action is handled. The bean is stored on the activity and the pending
 * skip runnable is removed before navigating, so that runnable does not run afterwards.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.VersionUpdateBean;

/**
 * 	版本升级结果广播接收器
 */
class VersionUpdateReceiver2 extends BroadcastReceiver {

	final StartUpActivity activity;

	VersionUpdateReceiver2(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals(action, "com.welveren.gmcchh.VERSION_UPDATE_RECIVER")) {
			activity.versionUpdateBean = (VersionUpdateBean) intent.getSerializableExtra("update_bean");
			activity.handler.removeCallbacks(activity.skipRunnable);
			activity.navigateToNext(activity.versionUpdateBean);
		}
	}

}
