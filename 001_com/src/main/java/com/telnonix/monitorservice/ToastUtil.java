/*
 * Static helpers that show a Toast, short or long, from a literal string or from a string resource
 * id; the private constructor blocks instances.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {

    }

    /**
     * 短时间显示Toast
     */
    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     */
    public static void showToastShort(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showToastLong(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
