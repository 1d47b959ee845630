package com.cmcc.aoe.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push engine settings in the shared "aoe_sp" preferences (multi-process).
 */
public final class AoiPushSetting {
    /** More connects than this since the last successful registration counts as too many. */
    static final int MAX_CONNECT_COUNT = 30;

    static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("aoe_sp", Context.MODE_MULTI_PROCESS);
    }

    public static String readLid(Context context) {
        return sp(context).getString("lid", "");
    }

    public static void updateLid(String lid, Context context) {
        sp(context).edit().putString("lid", lid).commit();
    }

    public static void updateAoiInit(int init, Context context) {
        sp(context).edit().putInt("aoi_init", init).commit();
    }

    public static String readAOPVersion(Context context) {
        return sp(context).getString("aop_version", "");
    }

    public static void updateAOPVersion(String version, Context context) {
        sp(context).edit().putString("aop_version", version).commit();
    }

    public static AoiGwInfo readAoiGwInfo(Context context) {
        return AoiPreferences.loadAoiAddress(context);
    }

    public static void updateAoiGwInfo(AoiGwInfo info, Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("AoiAddress", info.host);
            json.put("AoiPort", info.longPort);
            json.put("AoiSslPort", info.sslPort);
            json.put("Device_Imsi", info.spName);
            sp(context).edit().putString("AoiAddress", json.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String readAoiGwPasskey(Context context) {
        return sp(context).getString("passkey", null);
    }

    public static void updateAoiGwPasskey(Context context, String passkey) {
        sp(context).edit().putString("passkey", passkey).commit();
    }

    /** Forgets the gateway, passkey and registration so that the next start registers anew. */
    public static void delete(Context context) {
        sp(context).edit().remove("AoiAddress").remove("passkey").remove("fusion_reg").commit();
    }

    public static void updateHeartBeatTime(int seconds, Context context) {
        sp(context).edit().putInt("heartbeat_time", seconds).commit();
    }

    /** heartbeat period in seconds, 0 when the gateway gave none */
    public static long readHeartBeatTime(Context context) {
        return sp(context).getInt("heartbeat_time", 0);
    }

    public static void updateInterval(String interval, Context context) {
        sp(context).edit().putString("reg_interval", interval).commit();
    }

    public static void updateRetry(String retry, Context context) {
        sp(context).edit().putString("reg_retry", retry).commit();
    }

    public static String readRetry(Context context) {
        return sp(context).getString("reg_retry", null);
    }

    public static void updateFusionREG(String value, Context context) {
        sp(context).edit().putString("fusion_reg", value).commit();
    }

    public static String readFusionREG(Context context) {
        return sp(context).getString("fusion_reg", null);
    }

    /** Gateway number for uplink SMS. */
    public static String readDnsSMS(Context context) {
        return sp(context).getString("dns_sms", "10650000");
    }

    public static int readSendMessageFailed(Context context) {
        return sp(context).getInt("send_message_failed", 0);
    }

    public static boolean isConnectTooMuch(Context context) {
        return AoiPreferences.getConnectCount(context) > MAX_CONNECT_COUNT;
    }

    public static void updateImsi(Context context, String imsi) {
        sp(context).edit().putString("imsi", imsi).commit();
    }

    public static String getMobileKey(Context context, String imsi) {
        return sp(context).getString("mobile_key_" + imsi, null);
    }

    public static void putMobileKey(Context context, String imsi, String mobileKey) {
        sp(context).edit().putString("mobile_key_" + imsi, mobileKey).commit();
    }
}
