package com.welveren.gmcchh.service;

import android.content.Context;
import android.net.TrafficStats;

import com.welveren.mobile.util.SharedPrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 存入最近7天流量情况：以日期为键记下当天移动网络收发的字节数，只保留最近7天。
 */
class WeekFlowSaveThread extends Thread {

    static final String WEEK_FLOW_KEY = "week_flow";

    /** 上次记录时开机以来的移动网络收发总字节数 */
    private static final String WEEK_FLOW_LAST_TOTAL_KEY = "week_flow_last_total";

    private final Context context;

    WeekFlowSaveThread(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        String oldest = format.format(weekAgo.getTime());
        try {
            JSONObject saved = new JSONObject(SharedPrefsUtil.getString2(context, WEEK_FLOW_KEY, "{}"));
            JSONObject week = new JSONObject();
            for (java.util.Iterator<String> it = saved.keys(); it.hasNext(); ) {
                String day = it.next();
                if (day.compareTo(oldest) > 0) {
                    week.put(day, saved.getLong(day));
                }
            }
            long total = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
            String lastTotal = SharedPrefsUtil.getString2(context, WEEK_FLOW_LAST_TOTAL_KEY, "");
            long delta = lastTotal.isEmpty() ? 0 : total - Long.parseLong(lastTotal);
            if (delta < 0) {
                // 重启后计数从零开始
                delta = total;
            }
            String today = format.format(new Date());
            week.put(today, week.optLong(today) + delta);
            SharedPrefsUtil.saveString(context, WEEK_FLOW_KEY, week.toString());
            SharedPrefsUtil.saveString(context, WEEK_FLOW_LAST_TOTAL_KEY, String.valueOf(total));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
