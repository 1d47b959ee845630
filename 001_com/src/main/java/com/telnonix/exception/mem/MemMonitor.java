/*
 * Polls RAM information on a background thread every 10 s while at least one listener is
 * registered, keeps the newest reading in lastMemInfo and pushes it to every listener. Registering
 * the first listener begins polling, and removing the last one clears the cached reading and stops
 * it. The listener list also serves as the lock for registration and for each round of
 * notifications, so callbacks run while that lock is held. getMemUsage derives used memory from
 * the cached reading.
 */
package com.telnonix.exception.mem;

import android.content.Context;
import android.util.Log;

import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.MemInfo;

import java.util.ArrayList;

public class  MemMonitor extends AbsMonitor {
    public static final long MONITOR_TIME = 10 * 1000;//执行内存监控的时间间隔，单位:ms
    private static final String TAG = "MemMonitor";

    private MemInfo lastMemInfo;
    private MonitorThread monitorThread = null;
    private ArrayList<IMemListener> proccesslisteners;
    private Context context;


    public MemMonitor(Context context) {
        this.context = context;
        proccesslisteners = new ArrayList<IMemListener>();
    }

    /**
     * Null and already registered listeners are ignored. A new listener gets the cached reading at
     * once when there is one, instead of waiting up to MONITOR_TIME for the next poll.
     */
    public void addAppMemListener(IMemListener l) {
        if (l != null) {
            synchronized (proccesslisteners) {
                if (!proccesslisteners.contains(l)) {
                    proccesslisteners.add(l);
                    if (proccesslisteners.size() == 1) {
                        if (isRunning()) {
                            localStart();
                        } else {
                            start();
                        }
                    }

                    if (lastMemInfo != null) {
                        l.onMemChange(lastMemInfo);
                    }
                }
            }
        }
    }

    /**
     * Once the list is empty the cached reading is dropped, so getMemUsage returns 0 and a later
     * first listener receives no old reading.
     */
    public void removeAppMemListener(IMemListener l) {
        synchronized (proccesslisteners) {
            proccesslisteners.remove(l);
            if (proccesslisteners.size() == 0) {
                lastMemInfo = null;
                if (isRunning()) {
                    stop();
                } else {
                    localStop();
                }
            }
        }
    }

    /**
     * Example: a cached reading with total 4000 and available 1500 gives 2500, in whatever unit
     * MemInfo reports.
     */
    public long getMemUsage() {
        if (lastMemInfo == null) {
            return 0;
        }

        return (lastMemInfo.getTotal() - lastMemInfo.getAvaiable());
    }

    @Override
    protected boolean localStart() {
        // The previous thread only sees its flag cleared after its current sleep ends, up to
        // MONITOR_TIME later.
        if (monitorThread != null) {
            monitorThread.stopThread();
        }

        monitorThread = new MonitorThread();
        monitorThread.start();

        return true;
    }

    @Override
    protected void localStop() {
        if (monitorThread != null) {
            monitorThread.stopThread();
        }
    }

    // 周期读取内存信息并通知监听者
    private class MonitorThread extends Thread {
        public boolean isRunning = false;

        @Override
        public void run() {
            Log.d(TAG, "start");

            isRunning = true;
            monitor();

            Log.d(TAG, "stop");
        }

        public void stopThread() {
            isRunning = false;
        }

        private void monitor() {
            // The loop also ends by itself once the listener list is empty, even if stopThread is
            // never called.
            while (isRunning && proccesslisteners.size() > 0) {
                MemInfo memInfo = MemInfo.getRAMInfo(context);
                // A null reading keeps the previous one, so listeners may receive the same reading
                // again.
                if (memInfo != null) {
                    lastMemInfo = memInfo;
                }
                if (lastMemInfo != null) {
                    synchronized (proccesslisteners) {
                        for (IMemListener l : proccesslisteners) {
                            l.onMemChange(lastMemInfo);
                        }
                    }
                }

                try {
                    Thread.sleep(MONITOR_TIME);
                } catch (InterruptedException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
    }
}
