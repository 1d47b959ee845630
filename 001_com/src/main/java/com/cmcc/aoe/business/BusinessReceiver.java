package com.cmcc.aoe.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the apps' business reports (action com.cmcc.aoe.business.report: key, appId, value)
 * and appends them to the report log, which is uploaded after the next gateway registration.
 */
public class BusinessReceiver extends BroadcastReceiver {
    /** the report log; set from the first context that writes it */
    public static String logFilePath = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        if (key == null || "report".equals(key)) {
            return;
        }
        String line = ReportBusiness.formatReport(key, intent.getStringExtra("value"));
        if (!"".equals(line)) {
            ReportBusiness.report(context, intent.getStringExtra("appId"), line);
        }
    }
}
