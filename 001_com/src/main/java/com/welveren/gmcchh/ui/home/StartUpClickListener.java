/*
 * Forwards a click on the splash screen to the startup activity's splash-click handling.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

/**
 * 	启动页点击监听器
 */
class StartUpClickListener implements View.OnClickListener {

	final StartUpActivity activity;

	StartUpClickListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSplashClicked();
	}

}
