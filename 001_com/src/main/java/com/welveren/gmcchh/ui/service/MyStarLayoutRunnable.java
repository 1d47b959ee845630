/*
 * Centres unStarLayout vertically in the refresh list by computing an equal top and bottom margin,
 * then sending it to the handler as arg1.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;

import com.welveren.mobile.util.DensityUtils;

class MyStarLayoutRunnable implements Runnable {

	final MyStarActivity activity;
	final Handler handler;

	MyStarLayoutRunnable(MyStarActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		int containerHeight = activity.refreshListView.getHeight();
		containerHeight -= DensityUtils.dip2px(
				activity.getApplicationContext(), 5);
		int unstarLayoutHeight = activity.unStarLayout.getHeight();
		// For example, a 1000 px list less 10 px for 5 dp, with a 390 px layout, gives (990 - 390)
		// / 2 = 300.
		int margin = (containerHeight - unstarLayoutHeight) / 2;
		Message msg = handler.obtainMessage();
		msg.arg1 = margin;
		handler.sendMessage(msg);
	}

}
