package com.telnonix.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemInfo {
    /** screen size as "width*height" pixels */
    public static String resolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
