package com.telnonix.airrunner.sensor.utils;

import android.content.Context;
import android.provider.Settings;

public class SettingUtils {
    /** a Settings.System value as text, null when unset */
    public static String getSettingValue(Context context, String name) {
        return Settings.System.getString(context.getContentResolver(), name);
    }
}
