/*
 * One-shot timer task that sends the session-login analytics event. The event carries the user's
 * number plus a city abbreviation and a brand abbreviation looked up from string-array resources.
 * It cancels its timer and itself after sending.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 会话登录统计任务
 */
class LoginTrackTask extends TimerTask {

	final StartUpActivity activity;
	final UserInfoBean bean;
	final Timer timer;

	LoginTrackTask(StartUpActivity activity, UserInfoBean bean, Timer timer) {
		this.activity = activity;
		this.bean = bean;
		this.timer = timer;
	}

	@Override
	public void run() {
		String number = bean.getNumber();
		String cityAll = "";
		String[] city = activity.getResources().getStringArray(R.array.city_name_all_abbreviation);
		String[] citys = activity.getResources().getStringArray(R.array.city_name);
		// The city abbreviation comes from the same index as the matching full city name, so the
		// two arrays must stay in the same order; with no match the city stays empty.
		for (int k = 0; k < citys.length; k++) {
			if (bean.getNumberAscription().equals(citys[k])) {
				cityAll = city[k];
				break;
			}
		}
		String Brand = "";
		String[] type = activity.getResources().getStringArray(R.array.number_brand_abbreviation);
		String[] types = activity.getResources().getStringArray(R.array.number_brand);
		for (int k = 0; k < types.length; k++) {
			// A card type of "全品牌" never matches, so its brand stays empty, as it does for a card
			// type absent from the array.
			if (!bean.getCardtype().equals("全品牌") && bean.getCardtype().equals(types[k])) {
				Brand = type[k - 1];
				break;
			}
		}
		CalnenixDC.dcTrack("会话登录", new String[]{"WT.si_n", "会话登录", "WT.si_x", "99", "WT.ev", "event", "WT.gd_mobile", number, "WT.gd_brand", Brand,
				"WT.gd_city", cityAll});
		timer.cancel();
		cancel();
	}

}
