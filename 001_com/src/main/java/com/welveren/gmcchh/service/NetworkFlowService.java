/*
 * Queries the operator for this month's mobile data usage and posts it as a progress-bar
 * notification, or starts a thread that stores the last seven days of usage. onStartCommand picks
 * the job from the "service_type" extra. For a reminder, QueryFlowTask runs requestFlow off the
 * main thread, which builds a header and body and sends them through postXml as an encrypted XML
 * POST. Back on the main thread, handleResponse splits the decrypted reply with parseResponse,
 * sums the per-item KB figures into a FlowInfo and hands it to showFlowNotification, which posts
 * nothing when parsing failed. Every reminder reuses NOTIFICATION_ID, so a new one replaces the
 * last.
 */
package com.welveren.gmcchh.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.sdk.crypto.Crypto;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.reciver.JumpReciver;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提醒用户当前使用的流量情况
 */
public class NetworkFlowService extends Service
{

    private static final String TAG = LogUtils.getTagFor(NetworkFlowService.class);

    /**
     * Set in onCreate and read in showFlowNotification; Android runs onCreate before any
     * onStartCommand, so a finished task always finds it set.
     */
    private NotificationManager notificationManager;

    /**
     * Prefix only; requestFlow appends channelId to form the full request URL.
     */
    private String baseUrl = "http://operator.example/flowsdk/sdk?channelid=";

    /**
     * Used three ways: as the URL's channelid value, as the first header field, and as the key
     * postXml passes to Crypto.encrypt and Crypto.decrypt.
     */
    private String channelId = "ws_tencent";

    /**
     * One fixed id, so each posted reminder replaces the previous one instead of stacking.
     */
    private final int NOTIFICATION_ID = 65540;

    /**
     * The three strings hold whole megabytes with an "M" suffix, ready for display; percent is
     * used over total in whole percent, or 0 when the total is zero.
     */
    class FlowInfo
    {
        String total;

        String used;

        String remaining;

        int percent;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Dispatches on the "service_type" extra: 1 stores weekly usage, 2 and 3 query usage only when
     * the daily or weekly reminder preference is on, and any other value, including the -1 default
     * for a missing extra, does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogUtils.debug(TAG, "service startCommand");
        // The system can pass a null intent when it restarts the service; then no job runs and the
        // default start mode is returned.
        if (intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        int type = intent.getIntExtra("service_type", -1);

        switch (type)
        {
            case 1:
                saveLastWeekFlow();
                break;
            case 2:
                boolean dayRemindOn = SharedPrefsUtil.getBoolean2(getApplicationContext(), "net_remind_day", false);
                LogUtils.debug(TAG, "日提醒1=" + dayRemindOn);

                LogUtils.debug("gmcchh_n", "url=" + "http://operator.example/app/interfacebusiness?token=");
                // Queries only when the user has turned the daily reminder on; the preference
                // defaults to off.
                if (SharedPrefsUtil.getBoolean2(getApplicationContext(), "net_remind_day", false))
                {
                    LogUtils.debug(TAG, "日提醒");
                    new QueryFlowTask().execute("");
                }
                break;
            case 3:
                if (SharedPrefsUtil.getBoolean2(getApplicationContext(), "net_remind_week", false))
                {
                    LogUtils.debug(TAG, "周提醒");
                    new QueryFlowTask().execute("");
                }
                break;
            default:
                break;
        }

        // Tells the system to restart the service and deliver this same intent again if the
        // process is killed before the work is done.
        return START_REDELIVER_INTENT;
    }

    /**
     * 存入最近7天流量情况
     */
    private void saveLastWeekFlow()
    {
        LogUtils.debug(TAG, "存入最近7天流量情况");
        // The save runs on its own thread, so onStartCommand returns at once.
        new WeekFlowSaveThread(NetworkFlowService.this).start();
    }

    /**
     * The network call runs in doInBackground and the parsing and notification run in
     * onPostExecute on the main thread; the argument passed to execute is not read.
     */
    private class QueryFlowTask extends AsyncTask<String, String, String>
    {

        /**
         * Sends the logged-in number and the device id as the body; the number is an empty string
         * when no user is stored. Returns the decrypted reply, or an empty string when postXml
         * hits any exception.
         */
        protected String requestFlow(String... params)
        {
            LogUtils.debug(TAG, "查询流量SDK");
            String phoneNumber = SharedPrefsUtil.getString2(getApplicationContext(), "login_user_number", "");
            String deviceId = DeviceInfo.getDeviceId3(getApplicationContext());

            // 请求地址
            String url = baseUrl + channelId;

            // 请求消息头
            String header = buildHeader();

            // 请求消息体
            String body = joinFields(phoneNumber, deviceId);

            return postXml(channelId, url, header, body, true);

        }

        /**
         * Expects a body shaped as info#COMPLEX#items, with items split by #LIST# and each item's
         * fields split by #RB#; fields 1, 2 and 3 hold total, used and remaining in KB. Example:
         * items x#RB#2048#RB#512#RB#1536 and y#RB#1024#RB#512#RB#512 sum to 3072, 1024 and 2048
         * KB, which display as 3M, 1M and 2M.
         */
        protected void handleResponse(String response)
        {
            // Stays null when the reply is empty, lacks the #COMPLEX# marker or fails to parse;
            // showFlowNotification then posts nothing.
            FlowInfo flowInfo = null;
            LogUtils.debug(TAG, "response=" + response);

            if (!TextUtils.isEmpty(response))
            {
                ParsedResponse res = parseResponse(response);

                if (!TextUtils.isEmpty(res.body) && res.body.contains("#COMPLEX#"))
                {
                    try
                    {

                        String[] bodyParts = res.body.split("#COMPLEX#");
                        String resultInfo = bodyParts[0];
                        LogUtils.debug(TAG, "查询流量SDK成功");
                        String flowInfos = bodyParts[1];

                        // 单位是KB
                        String[] flows = flowInfos.split("#LIST#");

                        double total = 0;
                        double used = 0;
                        double remain = 0;
                        // An item with fewer than four fields, or with a non-numeric value, throws
                        // before flowInfo is created, so one bad item drops the whole reminder.
                        for (String flow : flows)
                        {

                            String[] flowFields = flow.split("#RB#");
                            total += Double.parseDouble(flowFields[1]);
                            used += Double.parseDouble(flowFields[2]);
                            remain += Double.parseDouble(flowFields[3]);
                        }

                        flowInfo = new FlowInfo();
                        // 换算成M
                        flowInfo.total = new BigDecimal(total / 1024).setScale(0, BigDecimal.ROUND_HALF_UP) + "M";
                        flowInfo.used = new BigDecimal(used / 1024).setScale(0, BigDecimal.ROUND_HALF_UP) + "M";
                        flowInfo.remaining = new BigDecimal(remain / 1024).setScale(0, BigDecimal.ROUND_HALF_UP) + "M";
                        // 总量为0时无法计算百分比
                        float usedRatio = total > 0
                                ? (new BigDecimal(used / total).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue()
                                : 0f;
                        // The ratio is rounded to two places before scaling, so 1024 used of 3072
                        // gives 0.33 and then 33.
                        flowInfo.percent = (int) (usedRatio * 100);
                    }
                    catch (IndexOutOfBoundsException | NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // 发出显示到通知栏的消息
            showFlowNotification(flowInfo);
        }

        @Override
        protected String doInBackground(String... params)
        {
            return requestFlow(params);
        }

        @Override
        protected void onPostExecute(String result)
        {
            handleResponse(result);
        }

    }

    /**
     * Cuts out the text between <head> and </head> and between <body> and </body>; the +6 skips
     * the six-character opening tag. When tags are absent or out of order the indices can be
     * invalid, substring then throws, and the exception is caught, so any field not yet set stays
     * null; a failure on the head also leaves body null.
     */
    private ParsedResponse parseResponse(String response)
    {
        ParsedResponse parsed = new ParsedResponse();
        try
        {
            int bodyStartIndex = response.indexOf("<head>") + 6;
            int bodyEndIndex = response.indexOf("</head>");
            String head = response.substring(bodyStartIndex, bodyEndIndex);

            bodyStartIndex = response.indexOf("<body>") + 6;
            bodyEndIndex = response.indexOf("</body>");

            String body = response.substring(bodyStartIndex, bodyEndIndex);

            parsed.head = head;
            parsed.body = body;
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        return parsed;
    }

    private class ParsedResponse
    {
        String head;

        String body;
    }

    /**
     * Wraps header and body in a request/head/body XML envelope, encrypts the whole document with
     * channelId as key when needEncryp is set, POSTs it, and reads the full reply before
     * decrypting it with the same key. Any exception makes the result an empty string, and an
     * exception while closing also replaces the result with an empty string.
     */
    private String postXml(String channelId, String urlStr, String requestHeader, String requestBody, boolean needEncryp)
    {

        String appKey = channelId;

        // 对应xml数据
        StringBuilder xmlStrBulder = new StringBuilder();
        // xml格式数据
        xmlStrBulder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("<request><head>")

                .append(requestHeader).append("</head><body>").append(requestBody).append("</body></request>");

        String xmlStr = xmlStrBulder.toString();
        LogUtils.debug("gmcchh_netRequest", "url=" + urlStr);
        LogUtils.debug("gmcchh_netRequest", "param=" + xmlStr);
        String res = null;

        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        ByteArrayOutputStream baos = null;

        try
        {
            if (needEncryp)
            {
                xmlStr = Crypto.encrypt(appKey, xmlStr);
            }
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // 30-second limits on connecting and on each read, so a stalled server ends in the
            // empty-string result instead of hanging the task.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);// 允许输出
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Content-Length must count encoded bytes, which differ from the character count for
            // non-ASCII text.
            byte[] xmlbyte = xmlStr.getBytes("UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(xmlbyte.length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            out = new BufferedOutputStream(conn.getOutputStream());
            out.write(xmlbyte);
            out.flush();

            in = new BufferedInputStream(conn.getInputStream());
            baos = new ByteArrayOutputStream();
            int len = -1;
            // Reads in 100 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[100 * 1024];
            while ((len = in.read(buffer)) > 0)
            {
                baos.write(buffer, 0, len);
                baos.flush();
            }
            byte[] result = baos.toByteArray();
            // Decoding waits until the whole reply is collected, so a multi-byte UTF-8 character
            // split across two chunks still decodes correctly.
            String responseText = new String(result, "utf-8");

            if (needEncryp)
            {
                res = Crypto.decrypt(appKey, responseText);
            }
            else
            {
                res = responseText;
            }
        }
        catch (Exception e)
        {
            res = "";
        }
        finally
        {
            try
            {
                out.close();
                in.close();
                baos.close();
                conn.disconnect();
            }
            catch (Exception ex)
            {
                res = "";
            }
        }
        return res;
    }

    /**
     * Does nothing for a null FlowInfo. Both progress bars get the same value and only one is
     * visible: above 90 percent the red bar shows, so 91 is red and 90 stays normal.
     */
    private void showFlowNotification(FlowInfo flowInfo)
    {
        if (flowInfo != null)
        {
            String text = "亲,您本月已用流量" + flowInfo.used + ",剩余" + flowInfo.remaining;
            Notification notification = new Notification(R.drawable.ic_launcher_micro, "流量提醒",
                    System.currentTimeMillis());
            notification.contentView = new RemoteViews(getPackageName(), R.layout.network_remind_notifacation);
            notification.contentView.setProgressBar(R.id.notification_progress, 100, flowInfo.percent, false);
            notification.contentView.setProgressBar(R.id.notification_progress_red, 100, flowInfo.percent, false);
            notification.contentView.setTextViewText(R.id.notification_text, text);
            notification.contentView.setTextViewText(R.id.notification_pro_text, flowInfo.percent + "%");
            if (flowInfo.percent > 90)
            {
                notification.contentView.setViewVisibility(R.id.notification_progress_red, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.notification_progress, View.GONE);
            }
            else
            {
                notification.contentView.setViewVisibility(R.id.notification_progress_red, View.GONE);
                notification.contentView.setViewVisibility(R.id.notification_progress, View.VISIBLE);
            }
            // A tap sends a broadcast to JumpReciver rather than starting an activity directly;
            // FLAG_UPDATE_CURRENT updates any pending intent already made for the same intent and
            // request code 0.
            Intent it = new Intent(NetworkFlowService.this, JumpReciver.class);
            it.setAction(Intent.ACTION_MAIN);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notification.contentIntent = PendingIntent.getBroadcast(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
            // 自动清除选项
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.audioStreamType = AudioManager.STREAM_SYSTEM;
            // 显示通知
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Joins seven fields with #RH# and no trailing separator: channel id, platform name, OS
     * release, device model, device id, a fixed screen size and a fixed client code.
     */
    private String buildHeader()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(("" + channelId)).append("#RH#");
        builder.append("Android").append("#RH#");
        builder.append(Build.VERSION.RELEASE).append("#RH#");
        builder.append(Build.MODEL).append("#RH#");
        builder.append(DeviceInfo.getDeviceId3(GmcchhApplication.getAppContext())).append("#RH#");
        builder.append("480*800").append("#RH#");
        builder.append("GMCC_001_001");

        return builder.toString();
    }

    /**
     * Puts #RB# between values and none after the last, e.g. ("a", "b") gives a#RB#b; a null value
     * is appended as the text null.
     */
    private String joinFields(String... fields)
    {
        StringBuilder sb = null;
        if (fields != null && fields.length > 0)
        {
            sb = new StringBuilder();
            for (int i = 0; i < fields.length; i++)
            {

                if (i != fields.length - 1)
                {
                    String field = fields[i];
                    sb.append(field).append("#RB#");
                }
                else
                {
                    sb.append(fields[i]);
                }

            }
        }
        return sb.toString();
    }
}
