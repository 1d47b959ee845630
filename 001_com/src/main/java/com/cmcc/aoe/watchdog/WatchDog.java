/*
 * Keeps a shared registry of monitored threads and one watchdog thread that scans it. register
 * wraps a thread and adds it to threads, and start installs the listener and replaces any running
 * watchdog thread. checkThread reacts when a scan finds a thread that died with an exception.
 * threads is guarded by its own monitor and listener by lock, and WatchDogThread uses both.
 */
package com.cmcc.aoe.watchdog;

import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.SocketError;
import com.cmcc.aoe.data.SocketState;

import java.util.Vector;

public final class WatchDog {

    // all data used in WatchDog
    static Vector threads = new Vector(); // MonitoredThread
    /**
     * Guards listener and watchThread; WatchDogThread takes it too before calling onTimeout.
     */
    static Object lock = new Object();
    static WatchDogListener listener;

    private static WatchDogThread watchThread = null;

    public static MonitoredThread register(Thread thread, ThreadType type) {
        synchronized (threads) {
            MonitoredThread monitor = new MonitoredThread(thread, type);
            threads.add(monitor);
            return monitor;
        }
    }

    /**
     * 不同的情况下必须进行不同的恢复操作
     */
    static void checkThread(MonitoredThread mthread) {// 可以在这里针对不同的情况进行恢复重启
        // The three gateway thread types each report the socket as disconnected with an IO
        // exception error.
        if (mthread.type == ThreadType.EAoiGwConnection) {
            AoiStatusHolder.statusReporter.report(SocketState.AOE_SOCK_DISCONNECTED, SocketError.AOE_SOCK_IO_EXCEPTION);
        } else if (mthread.type == ThreadType.EAoiGwInfoGetter) {
            AoiStatusHolder.statusReporter.report(SocketState.AOE_SOCK_DISCONNECTED, SocketError.AOE_SOCK_IO_EXCEPTION);
        } else if (mthread.type == ThreadType.EAoiGwPasskeyGetter) {
            AoiStatusHolder.statusReporter.report(SocketState.AOE_SOCK_DISCONNECTED, SocketError.AOE_SOCK_IO_EXCEPTION);
        } else if (mthread.type == ThreadType.EAoeUpMsgSender) {
            synchronized (lock) {
                if (null != listener) {
                    WatchDogListener current = listener;
                }
            }
        } else if (mthread.type == ThreadType.EHeartBeater) {
            synchronized (lock) {
                if (null != listener) {
                    WatchDogListener current = listener;
                }
            }
        } else if (mthread.type == ThreadType.EStatusMachineChecker) {
        } else if (mthread.type == ThreadType.ETimeOutChecker) {
        }
    }

    /**
     * prepare watch dog
     */
    public static void start(WatchDogListener listener) {
        synchronized (lock) {
            WatchDog.listener = listener;
            // The old thread is stopped by clearing running under its own monitor, the same
            // monitor WatchDogThread reads that flag under, so it exits within about a second.
            if (null != watchThread) {
                synchronized (watchThread) {
                    watchThread.running = false;
                }
            }
            watchThread = new WatchDogThread();
            watchThread.setDaemon(true);
            watchThread.start();
        }
    }
}
