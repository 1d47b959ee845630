/*
 * Starts MonitorService only when it is not already running, checking by class name through
 * ServiceExemptUtil.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.content.Intent;

import com.telnonix.monitorservice.MonitorService;

public class MonitorServiceStarter {

	private static final String TAG = LogUtils
			.getTagFor(MonitorServiceStarter.class);

	/**
	 * Must keep matching MonitorService's full class name for the running check to work.
	 */
	private static final String MONITOR_SERVICE_CLASS_NAME = "com.telnonix.monitorservice.MonitorService";

	public static void startMonitorService(Context context) {
		if (!ServiceExemptUtil.isServiceRunning(context, MONITOR_SERVICE_CLASS_NAME)) {
			// 此时MonitorService没有启动
			Intent intent = new Intent(context, MonitorService.class);
			context.startService(intent);
		}
	}
}
