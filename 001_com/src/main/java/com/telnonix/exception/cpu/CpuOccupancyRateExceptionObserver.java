/*
 * Watches CpuMonitor updates and raises a CPU exception event when total CPU in a TopInfo reaches
 * mUsageRateThreshold, at most once per mPeriod seconds. The event is tied to the first app
 * process, after sorting with the AppUsageMonitor comparator set to "cpu", whose name is a key of
 * appMap, built from the installed applications. localStart and localStop attach and detach the
 * listener on the CpuMonitor that MonitorService returns, doing nothing if there is none. Events
 * are sent with isExceptionEnd false.
 */
package com.telnonix.exception.cpu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.AppUsageMonitor;
import com.telnonix.monitorservice.MonitorService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * CPU 占用率异常监听
 */
public class CpuOccupancyRateExceptionObserver extends AbsExceptionObserver {

    private static final String TAG = "CpuExceptionObserver";
    /**
     * 触发异常的CPU使用率阈值
     */
    int mUsageRateThreshold = 95;

    /**
     * 触发异常的CPU使用率的时间：秒
     */
     int mPeriod = 2 * 60 * 60;
     /**
      * Keyed by each AppInfo's processName; a later entry with the same name replaces an earlier
      * one.
      */
     HashMap<String, AppInfo> appMap;
     /**
      * 上一次异常的时间
      */
     long mLastExpTime = 0;
     Context context;
     /**
     * 处理cpu占用率信息
     */
    private ICpuListener cpuListener = new ICpuListener() {
        
        @Override
        public void onCpuChange(TopInfo info) {
            if(info == null) {
                return;
            }
            if(info.curCpu < mUsageRateThreshold) {
                return;
            }
            // Elapsed time is compared in seconds: a previous event 3,600,000 ms ago gives 3600,
            // below 7200, so the update is dropped.
            if((System.currentTimeMillis() - mLastExpTime)/1000 < mPeriod) {
                return;
            }
            // Stamped before the search, so the period restarts even when no process matches.
            mLastExpTime = System.currentTimeMillis();
            ArrayList<TopProccessInfo> ps = info.appProccessList;
                Collections.sort(ps, comparator);
                for (int i = 0; i < ps.size(); i++) {
                    if(appMap.containsKey(ps.get(i).pkgName)) {
                        // The same TopProccessInfo objects are added to both lists in TopInfo, so
                        // this leaves proccessList holding only the app processes.
                        info.proccessList.retainAll(ps);
                        if (mListener != null) {
                            RateEventRawInfo eventInfo = new RateEventRawInfo();
                            eventInfo.mRateThreshould = mUsageRateThreshold;
                            eventInfo.mUsagePeriod = mPeriod;
                            eventInfo.mUsageRate = info.curCpu;
                            eventInfo.mAppInfo = appMap.get(ps.get(i).pkgName);
                            eventInfo.cpuInfo = info;
                            mListener.onExceptionHappen(eventInfo, false);
                        }
                        break;
                    }
                }
        }
    };

    private AppUsageMonitor.ProccessComparator comparator;


    /**
     * Builds appMap from every installed application, including those uninstalled with their data
     * kept, as GET_UNINSTALLED_PACKAGES requests.
     */
    public CpuOccupancyRateExceptionObserver(Context context, IOnExceptionListener l) {
        super(l);
        
        this.context = context;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        appMap = new HashMap<String, AppInfo>();
        for (ApplicationInfo applicationInfo : apps) {
            AppInfo appInfo = new AppInfo(pm, applicationInfo);
            appMap.put(appInfo.processName, appInfo);
        }
        comparator = new AppUsageMonitor.ProccessComparator();
        comparator.setComparator("cpu");
    }

    @Override
    protected void localStart() {
     Log.i("", "cpu rate exception start.");
        CpuMonitor cpuMonitor = (CpuMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_CPU);
        if(cpuMonitor != null) {
            cpuMonitor.addAppCpuListener(cpuListener);
        }
    }

    @Override
    protected void localStop() {

        CpuMonitor cpuMonitor = (CpuMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_CPU);
        if(cpuMonitor != null) {
            cpuMonitor.removeAppCpuListener(cpuListener);
        }
    }



}
