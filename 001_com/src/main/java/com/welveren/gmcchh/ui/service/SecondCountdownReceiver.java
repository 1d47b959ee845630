/*
 * Updates the flow-shift SMS button from "dynamic_login_second" broadcasts: each tick shows the
 * remaining seconds and disables the button, and zero re-enables it with the "点击获取" label.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SecondCountdownReceiver extends BroadcastReceiver {

	final ProductAreaOptimizationFlowShift shift;

	SecondCountdownReceiver(final ProductAreaOptimizationFlowShift shift) {
		this.shift = shift;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "dynamic_login_second")) {
			// A missing extra reads as 0 and enables the button; second 3 shows "请稍候(3s)" with the
			// button disabled.
			final short second = intent.getShortExtra("second", (short) 0);
			shift.smsButton.setText("请稍候(" + second + "s)");
			if (second > 0) {
				shift.smsButton.setEnabled(false);
			} else {
				shift.smsButton.setEnabled(true);
				shift.smsButton.setText("点击获取");
			}
		}
	}
}
