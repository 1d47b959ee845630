/*
 * Click listener that reports the string "1" through onConfirm on the listener held by its
 * ConfirmDialog.Builder.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * 按钮点击监听，点击后以"1"通知回调
 */
class BuilderCancelClickListener implements View.OnClickListener {

	final ConfirmDialog.Builder host;

	BuilderCancelClickListener(ConfirmDialog.Builder host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.listener.onConfirm("1");
	}
}
