package com.telnonix.monitorservice;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * One RAM sample (bytes) with its usage percent and time.
 */
public class MemInfo {
    private long total;
    private long avaiable;
    private long timeStamp;

    public long getTotal() { return total; }
    public long getAvaiable() { return avaiable; }
    public long getTimeStamp() { return timeStamp; }

    /** used RAM in percent, 0-100 */
    public int getPercent() {
        return total <= 0 ? 0 : (int) ((total - avaiable) * 100 / total);
    }

    public static MemInfo getRAMInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        MemInfo info = new MemInfo();
        info.total = mi.totalMem;
        info.avaiable = mi.availMem;
        info.timeStamp = System.currentTimeMillis();
        return info;
    }

    /** total RAM in kB from /proc/meminfo, 0 when unreadable */
    public static long getTotalRAM() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", ""));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
            }
        }
    }
}
