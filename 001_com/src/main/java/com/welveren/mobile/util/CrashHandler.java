package com.welveren.mobile.util;

import android.content.Context;

/**
 * 全局异常处理：记录未捕获的异常后交给系统默认的处理器（GmcchhApplication 启动时 init）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BannerPagerAdapter";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.error(TAG, "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
