package com.welveren.mobile.util;

import android.os.Build;

/**
 * Same behaviour as ForegroundCheckRunnable: the foreground package is passed to warnIfOverlaid.
 */
class FallbackForegroundCheckRunnable implements Runnable {
   final ForegroundAppMonitor owner;

   FallbackForegroundCheckRunnable(ForegroundAppMonitor monitor) {
      this.owner = monitor;
   }

   @android.support.annotation.RequiresApi(
      api = Build.VERSION_CODES.LOLLIPOP
   )
   public void run() {
      this.owner.warnIfOverlaid(this.owner.getForegroundPackage());
   }
}
