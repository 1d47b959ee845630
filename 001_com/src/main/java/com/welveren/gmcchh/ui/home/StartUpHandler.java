/*
 * Message handler for the startup screen. What 0 moves to the next step with no version-update
 * bean. What 1 opens the home screen with the product intent from obj under "skip_to_ad", then
 * finishes startup. A null obj or any other code does nothing.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welveren.mobile.util.IntentRouter;

/**
 * 	启动页消息处理器
 */
class StartUpHandler extends Handler {

	final StartUpActivity activity;

	StartUpHandler(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.navigateToNext(null);
				break;
			case 1:
				Intent productIntent = (Intent) msg.obj;
				if (productIntent != null) {
					Intent homeIntent = new Intent("com.welveren.gmcchh.HOME");
					homeIntent.putExtra("skip_to_ad", productIntent);
					IntentRouter.getInstance().startGuardedIntent(activity, homeIntent, true);
					activity.finish();
				}
				break;
		}
	}

}
