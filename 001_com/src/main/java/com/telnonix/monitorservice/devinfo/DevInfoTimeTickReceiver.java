package com.telnonix.monitorservice.devinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.CheckDoubleSim;
import com.telnonix.airrunner.sensor.utils.DoubleSimUtils;
import com.telnonix.common.CpuInfo;
import com.telnonix.common.SystemInfo;
import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.monitorservice.MemInfo;
import com.telnonix.monitorservice.PhoneInfo;

class DevInfoTimeTickReceiver extends BroadcastReceiver {

    final DevInfoUploadMonitor monitor;


    DevInfoTimeTickReceiver(DevInfoUploadMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_TIME_TICK arrives once a minute, so this check runs every minute.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            monitor.nowTime = System.currentTimeMillis();
            long last_timestamp = CommonPreference.getLongSettingValue(monitor.mContext,
                    "new_device_info", 0);
            // collect device info on first run or when the last one is older than a week
            if (last_timestamp == 0
                    || 604800000L < (monitor.nowTime - last_timestamp)) {
                monitor.mDevInfoBean = new DevInfoBean();
                monitor.mDevInfoBean.manufacturer = PhoneInfo.getManufacturer();
                monitor.mDevInfoBean.model = PhoneInfo.getModel();
                monitor.mDevInfoBean.system_version = PhoneInfo.getAndroidVersion();
                monitor.mDevInfoBean.cpu = CpuInfo.getModel();
                monitor.mDevInfoBean.resolution = SystemInfo
                        .resolution(monitor.mContext);
                monitor.mDevInfoBean.ram = MemInfo.getTotalRAM();
                monitor.mDevInfoBean.baseband_version = PhoneInfo.getBasebandVersion();
                monitor.mDevInfoBean.kernel_version = PhoneInfo.getKernalVersion();
                monitor.mDevInfoBean.internal_version = PhoneInfo.getBuildNumber();
                monitor.mDevInfoBean.version = 533;
                // This object is created before CheckDoubleSim.check() is called further down. The
                // instance itself is not kept.
                new CheckDoubleSim(monitor.mContext.getApplicationContext());
                TelephonyManager tm = (TelephonyManager) monitor.mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);

                Log.i("", "device info upload sdk int:" + Build.VERSION.SDK_INT);
                // API 19 and below read a single IMEI and IMSI from TelephonyManager. The second
                // slot is set to "0".
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    monitor.mDevInfoBean.imei1 = tm.getDeviceId();
                    monitor.mDevInfoBean.imei2 = "0";
                    monitor.mDevInfoBean.imsi1 = tm.getSubscriberId();
                    monitor.mDevInfoBean.imsi2 = "0";

                } else {
                    int count = CheckDoubleSim.check();
                    Log.i("", "device info upload sim count:" + count);
                    // Each count sets the four identifiers differently. 0 gives both IMEIs but no
                    // IMSI. 1 and 2 give all four. 6 drops imsi2 and 7 drops imsi1. Any other
                    // count leaves all four null, and the defaults below then set them to "0".
                    switch (count) {
                        case 0:
                            monitor.mDevInfoBean.imei1 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 0));
                            monitor.mDevInfoBean.imei2 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 1));
                            monitor.mDevInfoBean.imsi1 = "0";
                            monitor.mDevInfoBean.imsi2 = "0";
                            break;
                        case 1:
                        case 2:
                            monitor.mDevInfoBean.imei1 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 0));
                            monitor.mDevInfoBean.imei2 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 1));
                            monitor.mDevInfoBean.imsi1 = DoubleSimUtils.getIMSI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 0));
                            monitor.mDevInfoBean.imsi2 = DoubleSimUtils.getIMSI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 1));
                            break;
                        case 6:
                            monitor.mDevInfoBean.imei1 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 0));
                            monitor.mDevInfoBean.imei2 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 1));
                            monitor.mDevInfoBean.imsi1 = DoubleSimUtils.getIMSI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 0));
                            monitor.mDevInfoBean.imsi2 = "0";
                            break;
                        case 7:
                            monitor.mDevInfoBean.imei1 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 0));
                            monitor.mDevInfoBean.imei2 = DoubleSimUtils.getIMEI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 1));
                            monitor.mDevInfoBean.imsi1 = "0";
                            monitor.mDevInfoBean.imsi2 = DoubleSimUtils.getIMSI(monitor.mContext,
                                    DoubleSimUtils.getIdInDbbySimId(monitor.mContext, 1));
                            break;
                    }
                }

                Log.i("", "device info upload imei1 set:" + (monitor.mDevInfoBean.imei1 != null)
                        + ", imei2 set:" + (monitor.mDevInfoBean.imei2 != null)
                        + ", imsi1 set:" + (monitor.mDevInfoBean.imsi1 != null)
                        + ", imsi2 set:" + (monitor.mDevInfoBean.imsi2 != null));

                // Every identifier is stored as "0" rather than null.
                if (monitor.mDevInfoBean.imei1 == null) {
                    monitor.mDevInfoBean.imei1 = "0";
                }
                if (monitor.mDevInfoBean.imei2 == null) {
                    monitor.mDevInfoBean.imei2 = "0";
                }
                if (monitor.mDevInfoBean.imsi1 == null) {
                    monitor.mDevInfoBean.imsi1 = "0";
                } else {
                    // An IMSI longer than 12 characters keeps only its first 12. For example, a
                    // 15-digit value loses its last 3 digits.
                    if (!monitor.mDevInfoBean.imsi1.equals("0") && monitor.mDevInfoBean.imsi1.length() > 12) {
                        monitor.mDevInfoBean.imsi1 = monitor.mDevInfoBean.imsi1.substring(0, 12);
                    }
                }
                if (monitor.mDevInfoBean.imsi2 == null) {
                    monitor.mDevInfoBean.imsi2 = "0";
                }else {
                    if (!monitor.mDevInfoBean.imsi2.equals("0") && monitor.mDevInfoBean.imsi2.length() > 12) {
                        monitor.mDevInfoBean.imsi2 = monitor.mDevInfoBean.imsi2.substring(0, 12);
                    }
                }

                Log.i("", "device info upload end imei1 set:" + !"0".equals(monitor.mDevInfoBean.imei1)
                        + ", imei2 set:" + !"0".equals(monitor.mDevInfoBean.imei2)
                        + ", imsi1 set:" + !"0".equals(monitor.mDevInfoBean.imsi1)
                        + ", imsi2 set:" + !"0".equals(monitor.mDevInfoBean.imsi2));

                // The insert runs on a worker thread. onReceive runs on the main thread, so the
                // database write stays off it.
                new Thread() {
                    public void run() {
                        new DevInfoDao().insert(monitor.mDevInfoBean);
                    }

                }.start();
            }
        }

    }

}
