/*
 * Reports a memory occupancy exception when a memory reading reaches mUsageRateThreshold percent,
 * by registering memListener on the memory monitor from MonitorService while this observer is
 * started. Each reading with a non-negative total goes through checkAvailable. On success an event
 * with name, occurrence time and reason is passed to mListener and mLastExpTime is set, and every
 * such reading then updates mLastMemTime for the next check. The constructor also builds a
 * process-name to application map of installed packages and a comparator set to "ram".
 */
package com.telnonix.exception.mem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telnonix.exception.ExceptionEventBean;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.exception.cpu.AppInfo;
import com.telnonix.monitorservice.AppUsageMonitor;
import com.telnonix.monitorservice.MemInfo;
import com.telnonix.monitorservice.MonitorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 内存占用率高
 */
public class MemOccupancyRateExceptionObserver extends AbsExceptionObserver {
    //占用内存百分比门限
    int mUsageRateThreshold = 90;

    //满足条件的持续时间, 单位为s
    int mDuration = 10;

    //监控周期, 单位为s
    int mPeriod = 7200;

    //上一次统计数据的时间
    long mLastMemTime = 0;

    //上一次发生IEException的时间
    long mLastExpTime = 0;

    /**
     * Keyed by process name, so packages sharing a process name keep only the last one put.
     */
    HashMap<String,AppInfo> appMap; //获取进程名和包名的关系
    AppUsageMonitor.ProccessComparator comparator;

    public MemOccupancyRateExceptionObserver(Context context,IOnExceptionListener listener) {
        super(listener);

        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> apps = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        appMap = new HashMap<>();
        for(ApplicationInfo info : apps)
        {
            AppInfo appInfo = new AppInfo(packageManager,info);
            appMap.put(appInfo.processName,appInfo);
        }

        comparator = new AppUsageMonitor.ProccessComparator();
        comparator.setComparator("ram");
    }

    private IMemListener memListener = new IMemListener()
    {
        @Override
        public void onMemChange(MemInfo memInfo) {
            // A negative total marks an unusable reading; it is dropped without touching
            // mLastMemTime.
            if (memInfo.getTotal() < 0) {
                return;
            }
            //判断是否产生异常
            if (checkAvailable(memInfo)) {
                ExceptionEventBean eventBean = new ExceptionEventBean();
                eventBean.mTimestamp = System.currentTimeMillis();
                eventBean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "内存占用率异常");
                eventBean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, getOccurenceTimeString(eventBean.mTimestamp));
                eventBean.putEventInfoItem(ExceptionEventBean.KEY_REASON, "无论当前播放状态如何，手机内存占用率大于某个阈值，且连续持续10s，则发生此类异常");

                mListener.onExceptionHappen(eventBean, true);

                // Both stored times come from the reading's own timestamp, not the wall clock, so
                // the cool-down and freshness gaps are measured in reading time.
                mLastExpTime = memInfo.getTimeStamp();
            }

            mLastMemTime = memInfo.getTimeStamp();
        }

        // Returns true only when all four checks pass: usage at or above the threshold, less than
        // 1000 * 1000 = 1,000,000 ms since the previous reading, at least mPeriod * 1000 =
        // 7,200,000 ms since the last exception, and either no previous reading or a passing
        // isWithinDuration.
        private boolean checkAvailable(MemInfo memInfo) {
            //检查是否发生异常
            if (memInfo.getPercent() < mUsageRateThreshold) {
                return false;
            }

            // 检查上次收集的内存占用率是否有效
            if (((memInfo.getTimeStamp() - mLastMemTime) >= 1000 * 1000))
            {
                return false;
            }

            if ((memInfo.getTimeStamp() - mLastExpTime) < mPeriod * 1000)
            {
                return false;
            }

            // The first valid reading (mLastMemTime still 0) skips the duration check, so a single
            // reading above the threshold can raise the event.
            if ((mLastMemTime != 0)
                    && !isWithinDuration(memInfo.getTimeStamp(), memInfo.getPercent()))
            {
                return false;
            }

            return true;
        }

        // Decides on the first record in list order whose time is before startTime; after that
        // only averageValue against the threshold matters, and with no such record the result is
        // false. Example: timeStamp 50,000 and mDuration 10 give startTime 40,000.
        private boolean isWithinDuration(long timeStamp, int averageValue) {
            //获取内存记录
            List<MemInfo> memList = new ArrayList<MemInfo>();


            //计算异常开始的时间点
            long startTime = timeStamp - mDuration * 1000;
            for (MemInfo info : memList) {
                long tempTime = info.getTimeStamp();
                //查找最近一次时间小于startTime的记录
                if (tempTime < startTime) {
                    //统计均值是否高于门限
                    if (averageValue >= mUsageRateThreshold) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }
    };

    @Override
    protected void localStart() {
        Log.i("","men rate exception start.");
        // If MonitorService returns no memory monitor, no listener is registered and nothing is
        // reported.
        MemMonitor monitor = (MemMonitor)MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_MEM);
        if (monitor != null) {
            monitor.addAppMemListener(memListener);
        }
    }

    @Override
    protected void localStop() {
        // Removes the same listener instance that localStart added; if it was the last one, the
        // monitor stops polling.
        MemMonitor monitor = (MemMonitor)MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_MEM);
        if (monitor != null) {
            monitor.removeAppMemListener(memListener);
        }
    }



}
