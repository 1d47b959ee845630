/*
 * One-shot timer task that sends the app-launch analytics event with the APK channel and a device
 * id. On Android M and later it sends only when the activity has a denied-permission list that
 * lacks READ_PHONE_STATE. When that permission is denied it sets shouldTrackLaunch instead, and
 * with a null list it does neither. Before M it always sends.
 */
package com.welveren.gmcchh.ui.home;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.mobile.util.ChannelUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.Timer;
import java.util.TimerTask;

/**
 * App启动统计任务
 */
class AppStartTrackTask extends TimerTask {

	final StartUpActivity activity;
	final Timer timer;

	AppStartTrackTask(StartUpActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (activity.deniedPermissions != null && !activity.deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
				CalnenixDC.cat = ChannelUtils.readChannelFromApk(GmcchhApplication.getAppContext());
				// WT.cid falls back to "-1" when getDeviceId3 returns null or an empty string.
				CalnenixDC.dcTrack("应用启动", new String[]{"WT.rh_cgn", "应用启动", "WT.rh_cgs", "应用启动", "WT.ev", "view", "WT.sys", "screen",
						"WT.cid", TextUtils.isEmpty(DeviceInfo.getDeviceId3(activity)) ? "-1" : DeviceInfo.getDeviceId3(activity)});
				activity.shouldTrackLaunch = false;
			} else if (activity.deniedPermissions != null && activity.deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
				activity.shouldTrackLaunch = true;
			}
		} else {
			CalnenixDC.cat = ChannelUtils.readChannelFromApk(GmcchhApplication.getAppContext());
			CalnenixDC.dcTrack("应用启动", new String[]{"WT.rh_cgn", "应用启动", "WT.rh_cgs", "应用启动", "WT.ev", "view", "WT.sys", "screen",
					"WT.cid", TextUtils.isEmpty(DeviceInfo.getDeviceId3(activity)) ? "-1" : DeviceInfo.getDeviceId3(activity)});
		}
		// Cancelling both the timer and the task stops any further runs, whichever branch was
		// taken.
		timer.cancel();
		cancel();
	}

}
