package com.telnonix.common;

import android.util.Log;

/**
 * Log wrapper tagged with the simple name of the owning class.
 */
public class Logger {
    private final String tag;

    public Logger(Class<?> clazz) {
        tag = clazz.getSimpleName();
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
