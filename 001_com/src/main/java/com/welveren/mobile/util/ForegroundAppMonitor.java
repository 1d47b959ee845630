/*
 * Shows a toast when another app that is not a system app comes to the foreground soon after the
 * user acted on this app. Callers mark activity with recordActivity and then call checkForeground.
 * A check runs only if that mark is under 15 s old and no key event has turned the monitor off. On
 * Android 5 and later the check is posted as a runnable built on this monitor, with a 1.5 s delay.
 * On older versions the top running task is read at once and passed to warnIfOverlaid. stop
 * cancels pending checks and drops the context, so it is meant to be the last call.
 */
package com.welveren.mobile.util;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.List;

/**
 * 检查登录界面是否被其他应用覆盖
 * 
 * 用户操作后一段时间内，延迟检测前台应用，如果前台应用不是本应用或系统应用，则提示用户注意登录环境安全
 */
public class ForegroundAppMonitor {
    //操作后进行检测的有效时间
    private final long TIMEOUT_MS = 15000;
    //延迟检测
    private final long CHECK_DELAY_MS = 1500;
    /**
     * Holds the application context, so an Activity passed to the constructor is not kept. stop
     * sets it to null.
     */
    private Context context;
    //记录用户操作的时间
    private long lastActivityTime;
    private Handler handler;
    private boolean enabled = true;

    public ForegroundAppMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    //埋点：当用户进行操作是调用
    public void recordActivity() {
        //记录操作时间
        this.lastActivityTime = System.currentTimeMillis();
    }

    /**
     * 距上次操作的时间
     *
     * @return
     */
    private long getIdleTime() {
        // lastActivityTime starts at 0, so before the first recordActivity the idle time is the
        // whole epoch time and checkForeground does nothing.
        return System.currentTimeMillis() - lastActivityTime;
    }

    //有按键事件时关闭检测
    public void onKeyEvent(int who, KeyEvent event) {
        // Both arguments are ignored. Any key event turns detection off until setEnabled(true) is
        // called.
        enabled = false;
    }

    public void checkForeground() {
        //只要TIMEOUT_MS内有一次用户活动就认为是在操作
        if (getIdleTime() < TIMEOUT_MS && enabled) {
            //Android5以上时对应前台activity进行检测
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // If usage-access settings exist but the stats come back empty, no check is posted
                // at all. The fallback runnable is used only when no activity handles those
                // settings.
                if (hasUsageAccess()) {//存在使用情况访问设置页面
                    if (hasUsageStats()) {
                        //延迟CHECK_DELAY_MS后检测前台应用
                        if (handler == null) handler = new Handler();
                        // The handler is created once, bound to the first calling thread, which
                        // must have a Looper. stop() cancels every callback posted to it.
                        handler.postDelayed(new ForegroundCheckRunnable(this), CHECK_DELAY_MS);
                    }
                } else {
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new FallbackForegroundCheckRunnable(this), CHECK_DELAY_MS);
                }
            } else {
                //android 5以下
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Runs at once, with no delay, and takes the package of the top activity of the
                // most recent task.
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo info = list.get(0);
                String foregroundActivityName = info.topActivity.getPackageName();
                warnIfOverlaid(foregroundActivityName);
            }
        }
    }

    /**
     * Reports only whether some activity can handle the usage-access settings intent, not whether
     * this app has been granted access.
     */
    public boolean hasUsageAccess() {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    /**
     * 查询应用使用情况统计是否不为空
     *
     * @return -- 是否存在使用情况统计
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean hasUsageStats() {
        long currentTime = System.currentTimeMillis();
        UsageStatsManager statsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        //查询从0至currentTime的使用情况统计
        List<UsageStats> usageStatsList = statsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, currentTime);
        if (usageStatsList == null || usageStatsList.isEmpty()) {
            return false;
        }
        return true;
    }


    //查询最近10秒内最后移到前台的应用包名
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    final String getForegroundPackage() {
        String currentApp = "";
        long currentTime = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents.Event event = new UsageEvents.Event();
        // Scans events from the last 10000 ms in order and reuses one Event object. Each
        // MOVE_TO_FOREGROUND overwrites currentApp, so the latest one wins, and an empty string
        // means none was seen.
        UsageEvents usageEvents = usageStatsManager.queryEvents(currentTime - 10000, currentTime);
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            //取得事件中的有效前台事件
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                currentApp = event.getPackageName();
            }
        }
        if (TextUtils.isEmpty(currentApp)) {
            return "";
        }
        return currentApp;
    }


    void warnIfOverlaid(String packgetName) {
        if (!TextUtils.isEmpty(packgetName)) {
            // Only this app itself and the system's apps produce no warning, and neither does an
            // empty name.
            if (!packgetName.equals(context.getPackageName()) && !isSystemApp(packgetName)) {
                ToastUtils.showLongToast(context, "您的登录界面被覆盖，请确认登录环境是否安全");
            }
        }
    }

    /**
     * A package that cannot be found counts as not a system app, so warnIfOverlaid still warns for
     * it.
     */
    private boolean isSystemApp(String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 取消待执行的检测并释放context
     */
    public void stop() {
        // A null token matches every pending callback and message, so all queued checks are
        // dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        context = null;

    }
}
