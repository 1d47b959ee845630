package com.telnonix.monitorservice.devinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telnonix.monitorservice.AbsMonitor;

/**
 * Collects the device info once a week (checked on every time tick) into new_device_info.
 */
public class DevInfoUploadMonitor extends AbsMonitor {
    Context mContext;
    DevInfoBean mDevInfoBean;
    long nowTime;
    private final DevInfoTimeTickReceiver tickReceiver = new DevInfoTimeTickReceiver(this);

    public DevInfoUploadMonitor(Context context) {
        mContext = context;
    }

    @Override
    protected boolean localStart() {
        mContext.registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        return true;
    }

    @Override
    protected void localStop() {
        mContext.unregisterReceiver(tickReceiver);
    }
}
