package com.telnonix.exception.base;

import android.content.Context;
import android.content.Intent;

import com.telnonix.monitorservice.MonitorService;

/**
 * An alarm task (AlarmsMonitor.addAlarmWakeup) that is told the alarm fired.
 */
public abstract class INetworkAlarmListener implements Runnable {
    public abstract void onNetworkChange(Context context, Intent intent);

    @Override
    public void run() {
        onNetworkChange(MonitorService.mContext, null);
    }
}
