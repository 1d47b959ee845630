/*
 * Handler that reverses AnimationEndListener's label change: "确认办理" goes back to "我要办理", "确认更换" to
 * "我要更换", and any other text becomes "我要办理". The message contents are ignored.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ButtonTextHandler extends Handler {
	final ProductAreaOptimizationDetailActivity activity;

	ButtonTextHandler(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		final String handlerText = activity.handleButton.getText().toString();
		String newTitle = "我要办理";
		if (TextUtils.equals(handlerText, "确认办理")) {
			newTitle = "我要办理";
		} else if (TextUtils.equals(handlerText, "确认更换")) {
			newTitle = "我要更换";
		}
		activity.handleButton.setText(newTitle);
	}
}
