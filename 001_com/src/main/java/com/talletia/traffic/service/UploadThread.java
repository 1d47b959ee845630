package com.talletia.traffic.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 把数据库中的快照载入服务缓存，记录载入时间，并定时（1小时）再次启动服务
 */
class UploadThread extends Thread {
	static final long PERIOD = 60 * 60 * 1000;
	final TrafficStatsService service;
	final Intent intent;
	final AlarmManager am;
	final SharedPreferences sp;

	UploadThread(TrafficStatsService service, Intent intent, AlarmManager am, SharedPreferences sp) {
		this.service = service;
		this.intent = intent;
		this.am = am;
		this.sp = sp;
	}

	@Override
	public void run() {
		TrafficStatsService.setSnapshotMap(TrafficStatsService.getStore(service).getSnapshotMap());
		long now = System.currentTimeMillis();
		sp.edit().putLong("last_upload_time", now).commit();
		Intent next = intent != null ? intent : new Intent(service, TrafficStatsService.class);
		PendingIntent pi = PendingIntent.getService(service, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC, now + PERIOD, pi);
	}
}
