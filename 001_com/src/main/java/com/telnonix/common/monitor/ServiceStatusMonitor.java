package com.telnonix.common.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.MonitorService;

/**
 * Keeps the monitor service alive: an hourly alarm wakes it (with the "action" extra, so each
 * wake-up also stores a signal sample).
 */
public class ServiceStatusMonitor extends AbsMonitor {
	private final Context context;
	private PendingIntent wakeup;

	public ServiceStatusMonitor(Context context) {
		this.context = context;
	}

	@Override
	protected boolean localStart() {
		Intent intent = new Intent(context, MonitorService.class);
		intent.putExtra("action", "service_status");
		wakeup = PendingIntent.getService(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
				AlarmManager.INTERVAL_HOUR, wakeup);
		return true;
	}

	@Override
	protected void localStop() {
		if (wakeup != null) {
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(wakeup);
		}
	}
}
