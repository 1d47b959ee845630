// Stand-in for the CMCC SSO SDK's settings store: the "cmcc_sso" shared preferences.
package com.cmcc.sso.util;

import android.content.Context;

public class PreferenceUtil {

    private static final String PREFS = "cmcc_sso";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
