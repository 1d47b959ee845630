/*
 * Stores and reads push-connection state in the "aoe_sp" shared preferences, opened in
 * multi-process mode, so that every caller in any process sees one file. The stored state is a
 * heartbeat time, a connection counter and a JSON-encoded gateway address. loadAoiAddress turns
 * that address back into an AoiGwInfo.
 */
package com.cmcc.aoe.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AoiPreferences {
    public static void saveHeartbeat(Context context, long heartbeatTime) {
        // All reads and writes use the "aoe_sp" file opened with Context.MODE_MULTI_PROCESS;
        // commit() writes synchronously.
        context.getSharedPreferences("aoe_sp", Context.MODE_MULTI_PROCESS).edit()
                .putLong("heart", heartbeatTime).commit();
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getConnectCount(Context context) {
        return context.getSharedPreferences("aoe_sp", Context.MODE_MULTI_PROCESS)
                .getInt("connect_count", 0);
    }

    /**
     * Returns null when nothing is stored or the stored JSON is malformed or lacks AoiAddress,
     * AoiPort or AoiSslPort; Device_Imsi is optional and defaults to an empty string.
     */
    static AoiGwInfo loadAoiAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences("aoe_sp", Context.MODE_MULTI_PROCESS);
        String addressStr = sp.getString("AoiAddress", "");
        try {
            if (!TextUtils.isEmpty(addressStr)) {
                JSONObject addressJson = new JSONObject(addressStr);
                String deviceImsi = "";
                if (addressJson.has("Device_Imsi")) {
                    deviceImsi = addressJson.getString("Device_Imsi");
                }
                return new AoiGwInfo(addressJson.getString("AoiAddress"), addressJson.getInt("AoiPort"), addressJson.getInt("AoiSslPort"), deviceImsi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
