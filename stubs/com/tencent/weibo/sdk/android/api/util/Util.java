// Stand-in for the Tencent Weibo SDK: keeps the sign-in values in the app's shared preferences, as text.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.text.TextUtils;

public class Util {

    private static final String PREFS = "ANDROID_SDK";

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static long getSharePersistentLong(Context context, String key) {
        String value = getSharePersistent(context, key);
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
