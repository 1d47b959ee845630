// Stand-in for the CMCC SSO SDK's log helper: writes to Android's log under the tag "CMCC-SSO".
package com.cmcc.sso.sdk.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "CMCC-SSO";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
