/*
 * Feeds the shared ApplicationSpeed text with a live speed read from TrafficStatsService.
 * registerEventHandle binds to the service through a static connection. getNetSpeedData, called
 * with the category of a service event, moves the query window's end to now and asks the stats
 * manager for a snapshot of the named application, formatting its speed as K/S or M/S text. All
 * state is static and shared, and no query runs while statsService is null, which it stays until
 * setStatsService is called.
 */
package com.talletia.traffic.speed.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.talletia.traffic.beans.TrafficSnapshot;
import com.talletia.traffic.service.TrafficStatsManager;
import com.talletia.traffic.service.TrafficStatsService;

import java.util.Calendar;

/**
 * 网速服务管理控制类。
 * 
 * 
 */
public class TrafficSpeedControl {
	/**
	 * 服务对象
	 */
	private static TrafficStatsManager statsService;

	/**
	 * 绑定服务的连接对象
	 */
	private static ServiceConnection connection = new TrafficServiceConnection();

	/**
	 * 开始时间，以毫秒计
	 */
	private static long startTime;

	/**
	 * 结束时间，以毫秒计
	 */
	private static long endTime;

	static long setEndTime(long endTime) {
		TrafficSpeedControl.endTime = endTime;
		return endTime;
	}

	static TrafficStatsManager getStatsService() {
		return statsService;
	}

	static TrafficStatsManager setStatsService(TrafficStatsManager statsService) {
		TrafficSpeedControl.statsService = statsService;
		return statsService;
	}

	/**
	 * 更新每秒钟网速值。
	 * 
	 * @param mService
	 *            流量服务对象
	 * @param application
	 *            网络应用程序名称标识
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	private static void updateSpeed(TrafficStatsManager mService,
			String application, long startTime, long endTime) {
		// Skips everything when there is no manager or the window runs backwards; the stored times
		// change only after this check passes.
		if (mService != null && startTime <= endTime) {
			TrafficSpeedControl.startTime = startTime;
			TrafficSpeedControl.endTime = endTime;
			// 查询实时网速值
			TrafficSnapshot snapshot = mService
					.getSnapshot(ApplicationSpeed.get_application(),
							TrafficSpeedControl.startTime,
							TrafficSpeedControl.endTime);
			// With no snapshot and no valid start, the start moves to midnight of the end time's
			// day, so the next query covers that day; the millisecond field is not reset and keeps
			// the end time's value.
			if (snapshot == null) {
				if (TrafficSpeedControl.startTime <= 0) {
					Calendar curTime = Calendar.getInstance();
					curTime.setTimeInMillis(TrafficSpeedControl.endTime);
					int nCurYear = curTime.get(Calendar.YEAR);
					int nCurMouth = curTime.get(Calendar.MONTH);
					int nCurDay = curTime.get(Calendar.DATE);
					curTime.set(nCurYear, nCurMouth, nCurDay, 0, 0, 0);
					TrafficSpeedControl.startTime = curTime.getTimeInMillis();
				}
			} else {
				String speed = snapshot.getTrafficStats().getSpeed();
				updateSpeedDisplay(speed);
			}
		}
	}

	/**
	 * 更新网速显示值。
	 * 
	 * @param speed
	 *            网速值，单位K
	 */
	private static void updateSpeedDisplay(String speed) {
		if (speed == null) {
			ApplicationSpeed.setSpeed_rx("0.00K/S");
		} else {
			double speedK = Double.parseDouble(speed);
			// Values under 1000 keep the given text, e.g. "512.00" gives "512.00K/S"; from 1000 up
			// the value is divided by 1024: 2048 gives "2.00M/S" and 1500 gives 1.46484375, cut to
			// "1.46M/S".
			if (speedK < 1000) {
				ApplicationSpeed.setSpeed_rx(speed + "K/S");
			} else {
				if (speedK % 1024 == 0) {
					speed = String.valueOf(speedK / 1024);
					speed += "0M";
				} else {
					String value = String.valueOf(speedK / 1024);
					// 最多保留4个字符
					speed = value.substring(0, Math.min(4, value.length())) + "M";
				}
				ApplicationSpeed.setSpeed_rx(speed + "/S");
			}
		}
	}

	static long setStartTime(long startTime) {
		TrafficSpeedControl.startTime = startTime;
		return startTime;
	}

	/**
	 * 获取当前网速值。
	 * 
	 * @param action
	 *            流量服务响应的Action值
	 * @return 实时网速值
	 */
	public static String getNetSpeedData(String action) {
		// Only the changed category moves the end time to now, and it queries only while the start
		// is still earlier; removed and cleared re-query the current window, and any other action
		// returns the last text unchanged.
		if (action.equals(TrafficStatsService.CATEGORY_DATACHANGED)) {
			// 当前时间，以毫秒计
			Calendar curTime = Calendar.getInstance();
			Calendar.getInstance().setTimeInMillis(TrafficSpeedControl.endTime);
			TrafficSpeedControl.endTime = curTime.getTimeInMillis();

			if (TrafficSpeedControl.startTime < TrafficSpeedControl.endTime) {
				TrafficSpeedControl.updateSpeed(
						TrafficSpeedControl.statsService,
						ApplicationSpeed.get_application(),
						TrafficSpeedControl.startTime,
						TrafficSpeedControl.endTime);
			}
		} else if (action.equals(TrafficStatsService.CATEGORY_DATAREMOVED)
				|| action.equals(TrafficStatsService.CATEGORY_DATACLEARED)) {
			TrafficSpeedControl.updateSpeed(TrafficSpeedControl.statsService,
					ApplicationSpeed.get_application(),
					TrafficSpeedControl.startTime, TrafficSpeedControl.endTime);
		}
		return ApplicationSpeed.getSpeed_rx();
	}

	/**
	 * 网络服务的注册。
	 * 
	 * @param activContext
	 *            应用程序上下文
	 */
	public static void registerEventHandle(Context activContext) {
		// 应用程序标识不能为空
		if (ApplicationSpeed.get_application() == null) {
			// Ensures the name is non-null before any query reads it.
			ApplicationSpeed.set_application("");
		}
		// 绑定流量统计服务
		activContext.bindService(new Intent(activContext,
				TrafficStatsService.class), connection,
				Context.BIND_AUTO_CREATE);
	}
}
