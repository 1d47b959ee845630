package com.telnonix.monitorservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnonix.common.monitor.AlarmsMonitor;

/**
 * Receives the alarms of AlarmsMonitor and runs the task registered for the action.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmsMonitor.getInstance(context).notifyAlarm(intent.getAction());
	}
}
