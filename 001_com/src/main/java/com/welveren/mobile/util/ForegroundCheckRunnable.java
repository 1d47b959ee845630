package com.welveren.mobile.util;

/**
 * Reads the monitor's foreground package and passes it to warnIfOverlaid.
 */
class ForegroundCheckRunnable implements Runnable {
    final ForegroundAppMonitor owner;

    ForegroundCheckRunnable(ForegroundAppMonitor monitor) {
        owner = monitor;
    }

    @android.support.annotation.RequiresApi(api = 21)
    public void run() {

        String pkg = owner.getForegroundPackage();

        owner.warnIfOverlaid(pkg);
    }
}
