/*
 * Watches the SMS provider in a sticky service and, when the logged-in number has its daily
 * reminder preference turned on, turns the newest message containing "截至" or "可用" into a
 * notification. onStartCommand takes the phone number from the application's user info, registers
 * SmsLoginReceiver to refresh it after a login broadcast, and registers SmsObserver once. On each
 * SMS change the observer checks the number and the "_flow_date_remind" preference, reads the
 * newest message, cuts out a date part and a balance part, and passes the text to
 * showFlowNotification. That method picks a tap target from IntentRouter.lastAction and the login
 * state. onDestroy unregisters both watchers and broadcasts this class's name.
 */
package com.welveren.gmcchh.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

/**
 * 解析短信信息
 *
 */
public class SMSParsingService extends Service {

    /**
     * Set from the application's user info or by SmsLoginReceiver; while it is null or empty the
     * observer returns at once.
     */
    String phoneNumber; // 解析该手机号对应的短信信息
    BroadcastReceiver loginReceiver = new SmsLoginReceiver(this);
    SmsObserver smsObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The number is taken only when an application instance exists and its user is logged in;
        // otherwise the earlier value is kept.
        if (GmcchhApplication.getInstance() != null) {
            if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                phoneNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(loginReceiver, filter);

        // SMS拦截器
        if (smsObserver == null) {
            smsObserver = new SmsObserver(new Handler());
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                    smsObserver);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and this method
        // reads nothing from the intent, so a null intent is handled.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        // On destroy it broadcasts "service_kill_restart_key" with its own class name under
        // "killed_service_name_key".
        Intent restartIntent = new Intent("service_kill_restart_key");
        restartIntent.putExtra("killed_service_name_key", getClass().getName());
        sendBroadcast(restartIntent);
    }

    /**
     * Posts under the fixed id 1, so each new reminder replaces the previous one; nothing is
     * posted when IntentRouter.lastAction is empty.
     */
    private void showFlowNotification(final String content) {
        // 获取系统服务
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        Notification.Builder notificationBuilder = new Notification.Builder(SMSParsingService.this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_small);
        notificationBuilder.setTicker("流量每日提醒");
        notificationBuilder.setContentTitle("流量每日提醒");
        notificationBuilder.setContentText(content);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setAutoCancel(true);

        Intent intent;
        String targetAction = IntentRouter.lastAction;
        if (!TextUtils.isEmpty(targetAction)) {

            PendingIntent contentIntent;
            // When the last routed action is already "CalleRen", the tap carries an empty Intent
            // instead of routing there again.
            if (TextUtils.equals(targetAction, "com.welveren.gmcchh.CalleRen")) {
                // 已处于流量管家
                intent = new Intent();
                contentIntent = PendingIntent.getActivity(SMSParsingService.this, 0, intent, 0);
            } else {
                if (GmcchhApplication.getInstance() != null) {
                    // Logged-in users are sent to "CalleRen" and others to "HOME" with
                    // default_index 33; SINGLE_TOP with CLEAR_TOP brings an existing instance
                    // forward instead of stacking a new one.
                    if (GmcchhApplication.getInstance().isLoginFlag()) {
                        // 已登录
                        intent = new Intent("com.welveren.gmcchh.CalleRen");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Every branch uses request code 0 and flags 0, and PendingIntent matching
                        // ignores extras, so an equal existing PendingIntent is handed back with
                        // its earlier extras.
                        contentIntent = PendingIntent.getActivity(SMSParsingService.this, 0,
                                intent, 0);
                    } else {
                        // 未登录
                        intent = new Intent("com.welveren.gmcchh.HOME");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("default_index", 33);
                        contentIntent = PendingIntent.getActivity(SMSParsingService.this, 0,
                                intent, 0);
                    }
                } else {
                    // 未登录
                    intent = new Intent("com.welveren.gmcchh.HOME");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("default_index", 33);
                    contentIntent = PendingIntent.getActivity(SMSParsingService.this, 0, intent, 0);
                }
            }

            // 加消息内容(contentIntent)
            notificationBuilder.setContentIntent(contentIntent);
            // Uses getNotification on API 14 and 15 and build() from API 16 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = notificationBuilder.getNotification();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = notificationBuilder.build();
            }

            notificationManager.notify(1, notification);
        }
    }

    class SmsObserver extends ContentObserver {
        private Cursor cursor;

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // With no known number there is nothing to match the reminder preference against.
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }

            // The preference key is per number, "<number>_flow_date_remind", and it defaults to
            // false, so reminders appear only after the key is set to true.
            String flowKey = phoneNumber + "_flow_date_remind";
            boolean isDateRemind = SharedPrefsUtil.getBoolean2(SMSParsingService.this, flowKey,
                    false);
            if (!isDateRemind) {
                return;
            }

            // Sorted by date descending, so moveToFirst lands on the newest message, whichever row
            // caused the change.
            cursor = SMSParsingService.this.getContentResolver().query(
                    Uri.parse("content://sms/"), new String[]{"address", "date", "body"}, null,
                    null, "date desc");
            String address;
            String body;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    address = cursor.getString(cursor.getColumnIndex("address"));
                    body = cursor.getString(cursor.getColumnIndex("body"));
                    // Either marker is enough to try parsing; the index checks below decide
                    // whether the text has the expected shape.
                    if (body.contains("截至") || body.contains("可用")) {
                        // Each marker's first occurrence is used: the date runs from the first "截"
                        // to "，您", and the balance from the first "流" to "，更"; for
                        // "截至今天，您的流量剩余1G，更多" this gives "截至今天" and "流量剩余1G".
                        int dateStart = body.indexOf("截");
                        int dateEnd = body.indexOf("，您");
                        int flowStart = body.indexOf("流");
                        int flowEnd = body.indexOf("，更");
                        // 短信内容不符合格式时不解析
                        if (dateStart >= 0 && dateEnd >= dateStart && flowStart >= 0 && flowEnd >= flowStart) {
                            StringBuilder sb = new StringBuilder();
                            String date = body.substring(dateStart, dateEnd);
                            sb.append(date + "，您当前流量" + body.substring(flowStart, flowEnd)
                                    + "，点我查看更多详情吧~ ");
                            showFlowNotification(sb.toString());
                        }
                    }
                    cursor.close();
                }

            }
        }
    }

}
