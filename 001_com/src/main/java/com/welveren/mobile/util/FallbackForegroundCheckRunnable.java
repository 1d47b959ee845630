package com.welveren.mobile.util;

/**
 * Same behaviour as ForegroundCheckRunnable: the foreground package is passed to warnIfOverlaid.
 */
class FallbackForegroundCheckRunnable implements Runnable {
   final ForegroundAppMonitor owner;

   FallbackForegroundCheckRunnable(ForegroundAppMonitor monitor) {
      this.owner = monitor;
   }

   @android.support.annotation.RequiresApi(
      api = 21
   )
   public void run() {
      String pkg = this.owner.getForegroundPackage();
      this.owner.warnIfOverlaid(pkg);
   }
}
