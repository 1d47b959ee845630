package com.cmcc.aoe.business;

import android.content.Context;

/**
 * Report lines: "appId;key=value".
 */
public final class ReportBusiness {
    /** "" when there is no value to report */
    public static String formatReport(String key, String value) {
        return value == null || value.length() == 0 ? "" : key + "=" + value;
    }

    public static void report(Context context, String appId, String report) {
        BusinessHandler.handle(context, appId + ";" + report + "\n");
    }
}
