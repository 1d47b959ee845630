/*
 * Handles the login-success broadcast by refreshing the detail activity with the login_or_logout
 * flag, which is false if missing. For a GJMYB_NEW product whose handle button was already
 * pressed, it then opens the roaming details.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class LoginStatusReceiver extends BroadcastReceiver {

	final ProductAreaOptimizationDetailActivity activity;

	LoginStatusReceiver(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.LOGIN_SUCCESS")) {
			final boolean isLogined = intent.getBooleanExtra("login_or_logout", false);
			activity.refresh(isLogined);
			// Assumes detailBean is already loaded, because its code is read unconditionally.
			if (TextUtils.equals(activity.detailBean.getCode(), "GJMYB_NEW") && activity.handleClicked) {
				activity.openRoamingDetails();
			}
		}
	}
}
