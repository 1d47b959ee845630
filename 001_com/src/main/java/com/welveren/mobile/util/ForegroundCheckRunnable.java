/*
 * Asks its ForegroundAppMonitor for the foreground package and passes it to that monitor's
 * warnIfOverlaid, on whichever thread runs it.
 */
package com.welveren.mobile.util;

import android.os.Build;

class ForegroundCheckRunnable implements Runnable {
    final ForegroundAppMonitor owner;

    ForegroundCheckRunnable(ForegroundAppMonitor monitor) {
        owner = monitor;
    }

    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void run() {

        owner.warnIfOverlaid(owner.getForegroundPackage());
    }
}
