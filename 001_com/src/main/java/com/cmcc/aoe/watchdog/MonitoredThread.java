/*
 * Wraps a watched thread with its type, captures any uncaught exception by installing itself as
 * that thread's handler, and reports whether too long has passed since the last tick.
 */
package com.cmcc.aoe.watchdog;

import android.os.SystemClock;

public final class MonitoredThread implements Thread.UncaughtExceptionHandler {

    /**
     * A value of zero or less turns the expiry check off; the constructor starts it at -1.
     */
    private long timeoutMillis;
    /**
     * Uptime in milliseconds, first set when the monitor is created.
     */
    private long lastTickMillis;

    public ThreadType type;
    public Thread     thread;
    public Throwable  uncaughtThrowable = null;

    public MonitoredThread(Thread thread, ThreadType type) {
        this.type = type;
        this.thread = thread;
        this.thread.setUncaughtExceptionHandler(this);
        this.timeoutMillis = -1;
        this.lastTickMillis = SystemClock.uptimeMillis();
    }

    /**
     * 只有在出现未捕获异常时调用
     */
    public final void uncaughtException(Thread t, Throwable e) {
        uncaughtThrowable = e;
    }

    /**
     * 是否超时
     */
    public final boolean isExpired() {
        synchronized (this) {
            if (timeoutMillis > 0) {
                long now = SystemClock.uptimeMillis();
                // has the uptime clock been reset?
                // if so, reset our last tick to prevent false positive on wdt
                if (now < lastTickMillis) {
                    lastTickMillis = 0;
                } else if ((now - lastTickMillis) > timeoutMillis) {
                    return true;
                }
            }
            return false;
        }
    }

}
