/*
 * Cancels the alarms held in five PendingIntent fields through the system AlarmManager, using one
 * shared instance per process. Callers assign the fields, and each cancel method reads its field
 * at call time, so a field assigned after getInstance is still honored. stop() clears the
 * heartbeat and both answer timeouts but leaves the reconnect and retry alarms in place.
 */
package com.cmcc.aoe.connect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * 取消闹钟
 *
 */
public class AlarmCanceller {
    /**
     * 心跳闹钟Action
     */
    public PendingIntent heartbeatIntent;
    /**
     * 重连闹钟Action
     */
    public PendingIntent reconnectIntent;
    /**
     * 重试闹钟Action
     */
    public PendingIntent retryIntent;
    /**
     * 注册应答超时闹钟Action
     */
    public PendingIntent regTimeoutIntent;
    /**
     * 心跳应答超时闹钟Action
     */
    public PendingIntent heartTimeoutIntent;
    /**
     * Context
     */
    public Context context;

    private static AlarmCanceller instance;
    private AlarmCanceller(Context context) {
        this.context = context;
    }
    /**
     * Double-checked creation keeps only the first call's Context, and every later call returns
     * that same instance whatever Context it passes.
     */
    public static AlarmCanceller getInstance(Context context) {
        if (null == instance) {
            synchronized (AlarmCanceller.class) {
                if (null == instance) {
                    instance = new AlarmCanceller(context);
                }
            }
        }
        return instance;
    }

    /**
     * 取消定时心跳
     */
    public final void cancelHeartbeat() {
        cancel(heartbeatIntent);
    }

    /**
     * 取消定时重连
     */
    public final void cancelReconnect() {
        cancel(reconnectIntent);
    }

    /**
     * 取消定时重试
     */
    public final void cancelRetry() {
        // 取消定时器(取消重试任务)
        cancel(retryIntent);
    }

    /**
     * 注册已应答：取消注册超时
     */
    public final void start() {
        cancel(regTimeoutIntent);
    }

    /**
     * 心跳已应答：取消心跳应答超时
     */
    public final void restart() {
        cancel(heartTimeoutIntent);
    }

    /**
     * 断开：取消心跳及全部应答超时
     */
    public final void stop() {
        // Reconnect and retry alarms survive this call; they must be cleared separately with
        // cancelReconnect or cancelRetry.
        cancel(heartbeatIntent);
        cancel(regTimeoutIntent);
        cancel(heartTimeoutIntent);
    }

    /** AlarmManager.cancel throws on a null intent (target SDK 24 and up): an alarm never set is skipped. */
    private void cancel(PendingIntent intent) {
        if (intent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(intent);
        }
    }
}
