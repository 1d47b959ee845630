/*
 * Turns a Base32-encoded JSON push payload into a status-bar notification that, when tapped, sends
 * a broadcast to the target app. It also pulls a task id out of the same kind of payload.
 * showNotification decodes the payload and reads the title, text and ring and vibrate flags. It
 * then fills the broadcast intent according to the push type constant, and type 1 posts nothing.
 * The broadcast action is built from the app id, and the extras carry the app, message and task
 * ids plus type-specific fields such as a URL or dialog texts.
 */
package com.cmcc.aoe.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushTypeHandler {
    /**
     * TYPE_NONE, TYPE_RESERVED and unknown values get no branch below, so such pushes are still
     * shown, but the broadcast carries no pushType extra.
     */
    public static final Integer TYPE_NONE = Integer.valueOf(0);
    public static final Integer TYPE_IGNORE = Integer.valueOf(1);
    public static final Integer TYPE_MESSAGE = Integer.valueOf(2);
    public static final Integer TYPE_URL = Integer.valueOf(3);
    public static final Integer TYPE_RESERVED = Integer.valueOf(4);
    public static final Integer TYPE_URL_PACKAGE = Integer.valueOf(5);
    public static final Integer TYPE_DIALOG_URL = Integer.valueOf(6);

    public static void showNotification(Context context, int type, String params, String msgId, String taskId, String appId) {
        if (!TYPE_IGNORE.equals(Integer.valueOf(type))) {
            // "notification" is the system notification service name.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            String decodeParam = null;
            try {
                // A decode failure is only logged, and no notification is posted.
                decodeParam = Base32Decoder.decode(params);
                Log.showTestInfo("PushTypeHandler", decodeParam);
            } catch (UnsupportedEncodingException e) {
                Log.showTestInfo("PushTypeHandler", "UnsupportedEncodingException");
                return;
            }
            // Reached when params is null, since decode then returns null.
            if (decodeParam == null) {
                return;
            }
            // If any of title, text, logo, isRing or isVibrate is missing, a JSONException is
            // thrown and caught below, so nothing is posted.
            try {
                JSONObject jsonObj = new JSONObject(decodeParam);
                String title = jsonObj.getString("title");
                String text = jsonObj.getString("text");
                // logo must be present, though its value is not used.
                jsonObj.getString("logo");
                boolean isRing = jsonObj.getBoolean("isRing");
                boolean isVibrate = jsonObj.getBoolean("isVibrate");

                // The notification icon is chosen per app id.
                int resId = AoeServiceUtil.getServiceIcon(context, appId);
                Notification notification = new Notification(resId, title, System.currentTimeMillis());
                if (isRing){
                    notification.defaults |= Notification.DEFAULT_SOUND;
                }
                if (isVibrate){
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }

                // Auto-cancel removes the notification once it is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                Log.showTestInfo("PushTypeHandler", "appid:" + appId);
                // Each app receives its broadcast on an action built from its own app id.
                final Intent tipsTntent = new Intent("com.synolor.receiver.appid." + appId);
                tipsTntent.putExtra("appId", appId);
                tipsTntent.putExtra("msgId", msgId);
                tipsTntent.putExtra("taskId", taskId);
                // The broadcast also reaches apps in the stopped state.
                tipsTntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                Log.showTestInfo("Notification:", "msgId:" + msgId);
                if (type == TYPE_MESSAGE.intValue()) {
                    tipsTntent.putExtra("pushType", TYPE_MESSAGE);
                } else if (type == TYPE_URL.intValue()) {
                    String url = jsonObj.getString("url");
                    if (url == null) {
                        return;
                    }
                    tipsTntent.putExtra("pushType", TYPE_URL);
                    tipsTntent.putExtra("url", url);
                } else if (type == TYPE_URL_PACKAGE.intValue()) {
                    String url = jsonObj.getString("url");
                    // Without a package for this app id, no notification is posted.
                    String pkg = AoeServiceUtil.findPackageByAppId(context, appId);
                    if (url == null || pkg == null) {
                        return;
                    }
                    tipsTntent.putExtra("pushType", TYPE_URL_PACKAGE);
                    tipsTntent.putExtra("url", url);
                    tipsTntent.putExtra("package", pkg);
                } else if (TYPE_DIALOG_URL.intValue() == type) {
                    // All six dialog keys must be present, or the JSONException aborts the
                    // notification.
                    String url = jsonObj.getString("url");
                    String dialogTitle = jsonObj.getString("dialogTitle");
                    String dialogMsg = jsonObj.getString("dialogMsg");
                    String loadTitle = jsonObj.getString("loadTitle");
                    String leftButton = jsonObj.getString("leftButton");
                    String rightButton = jsonObj.getString("rightButton");
                    if (url == null) {
                        return;
                    }
                    tipsTntent.putExtra("pushType", TYPE_DIALOG_URL);
                    tipsTntent.putExtra("url", url);
                    tipsTntent.putExtra("dialogTitle", dialogTitle);
                    tipsTntent.putExtra("dialogMsg", dialogMsg);
                    tipsTntent.putExtra("loadTitle", loadTitle);
                    tipsTntent.putExtra("leftButton", leftButton);
                    tipsTntent.putExtra("rightButton", rightButton);
                }
                // The request code is random in 0..999; FLAG_CANCEL_CURRENT replaces any pending
                // intent with the same code and matching intent.
                PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                        (int) (Math.random() * 1000),
                        tipsTntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(context, title, text, contentIntent);
                // The notification id is also random in 0..999, so a later push that draws the
                // same id replaces the earlier notification.
                notificationManager.notify((int) (Math.random() * 1000), notification);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for null or empty input or invalid Base32, null when the decoded JSON is
     * malformed or has no taskId, and the taskId string otherwise.
     */
    public static String parseTaskId(String params) {
        String taskId = "";
        if (params != null && !"".equals(params)) {
            String decodeParam = null;
            try {
                decodeParam = Base32Decoder.decode(params);
                // After a successful decode the result starts as null, so "" is kept only for
                // input that could not be decoded.
                taskId = null;
            } catch (UnsupportedEncodingException e) {
                return taskId;
            }
            try {
                // The inner catch handles a missing taskId, and the outer one handles text that is
                // not JSON.
                JSONObject jsonObj = new JSONObject(decodeParam);
                try {
                    taskId = jsonObj.getString("taskId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return taskId;
    }
}
