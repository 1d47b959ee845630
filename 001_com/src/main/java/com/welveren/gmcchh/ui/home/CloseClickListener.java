/*
 * Click handler that closes the winning-record screen by finishing its activity.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

/**
 * 	关闭按钮点击监听器
 */
class CloseClickListener implements View.OnClickListener {

	final WinningRecordActivity activity;

	CloseClickListener(WinningRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
