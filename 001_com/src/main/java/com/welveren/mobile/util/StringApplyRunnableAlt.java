package com.welveren.mobile.util;

/**
 * Same behaviour as StringApplyRunnable: the foreground package is passed to warnIfOverlaid.
 */
class StringApplyRunnableAlt implements Runnable {
   final ForegroundAppMonitor owner;

   StringApplyRunnableAlt(ForegroundAppMonitor monitor) {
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
