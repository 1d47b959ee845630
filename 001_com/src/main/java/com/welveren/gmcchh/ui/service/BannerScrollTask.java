package com.welveren.gmcchh.ui.service;

import java.util.TimerTask;

/**
 * 每次执行翻到下一条紧急通知，到末尾后回到第一条
 */
class BannerScrollTask extends TimerTask {
	final MyTelephoneFareActivity activity;
	int currentItem;

	BannerScrollTask(MyTelephoneFareActivity activity, int currentItem) {
		this.activity = activity;
		this.currentItem = currentItem;
	}

	@Override
	public void run() {
		currentItem = (currentItem + 1) % activity.emergencyPagerAdapter.getCount();
		activity.mainHandler.obtainMessage(0, currentItem, 0).sendToTarget();
	}
}
