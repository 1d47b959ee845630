package com.telnonix.monitorservice.devinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores device info strings in the "dev_infos" preferences file, keyed by the int constants
 * below.
 */
public class DevInfosSharedPreferenceControler {

    /**
     * Each constant maps to a fixed name in change2StrKey. Renaming that name would orphan values
     * already stored under the old one.
     */
    public static final int KEY_MANUFACTURER = 0;
    public static final int KEY_PHONE_MODEL = 1;
    public static final int KEY_ANDROID_VERSION = 2;
    public static final int KEY_IMEI = 3;
    public static final int KEY_CPU_MODEL = 4;
    public static final int KEY_SCREEN_DENSITY = 5;
    public static final int KEY_BASE_BRAND_VERSION = 6;
    public static final int KEY_CORE_VERSION = 7;
    public static final int KEY_BUILD_NUMBER = 8;

    public static SharedPreferences getSharedPreferences(Context context) {
        // MODE_MULTI_PROCESS lets other processes of the app read this file.
        return context.getSharedPreferences("dev_infos",
                Context.MODE_MULTI_PROCESS);
    }

    public static String getValue(Context context, int key) {
        String strKey = change2StrKey(key);

        // A key that has never been set reads as "".
        return getSharedPreferences(context).getString(strKey, "");
    }

    public static void setValue(Context context, int key, String value) {
        String strKey = change2StrKey(key);

        // commit() writes synchronously, so the value is stored before setValue returns.
        getSharedPreferences(context).edit().putString(strKey, value).commit();
    }

    public static String change2StrKey(int key) {
        String strKey = "";
        // Any int outside 0 to 8 gives an empty name, so all such keys read and write the same
        // entry.
        switch (key) {
            case KEY_MANUFACTURER:
                strKey = "manufacturer";
                break;
            case KEY_PHONE_MODEL:
                strKey = "phone_model";
                break;
            case KEY_ANDROID_VERSION:
                strKey = "android_version";
                break;
            case KEY_IMEI:
                strKey = "imei";
                break;
            case KEY_CPU_MODEL:
                strKey = "cpu_model";
                break;
            case KEY_SCREEN_DENSITY:
                strKey = "screen_density";
                break;
            case KEY_BASE_BRAND_VERSION:
                strKey = "base_brand_version";
                break;
            case KEY_CORE_VERSION:
                strKey = "core_version";
                break;
            case KEY_BUILD_NUMBER:
                strKey = "build_number";
                break;
        }

        return strKey;
    }
}
