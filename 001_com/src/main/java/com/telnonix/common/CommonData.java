package com.telnonix.common;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identity of this device for the sensor server: user id (device id, else ANDROID_ID) and IMSI.
 */
public class CommonData {
    private static String userId;

    public static synchronized void init(Context context) {
        if (userId == null) {
            userId = getUserId(context);
        }
    }

    public static synchronized String getUserId(Context context) {
        if (userId != null && userId.length() > 0) {
            return userId;
        }
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        userId = id == null ? "" : id;
        return userId;
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
