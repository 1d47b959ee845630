package com.talletia.traffic.speed.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talletia.traffic.service.TrafficStatsManager;

/**
 * 绑定流量统计服务后，从此刻开始计算网速
 */
class TrafficServiceConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		TrafficSpeedControl.setStatsService((TrafficStatsManager) service);
		TrafficSpeedControl.setStartTime(System.currentTimeMillis());
		TrafficSpeedControl.setEndTime(System.currentTimeMillis());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		TrafficSpeedControl.setStatsService(null);
	}
}
