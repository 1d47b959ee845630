package com.welveren.mobile.util;

/**
 * Shows a long toast at the bottom, the same as showLongToast(String).
 */
final class DelayedToastRunnable implements Runnable {
   final String message;

   DelayedToastRunnable(String message) {
      this.message = message;
   }

   public void run() {
      ToastUtils.toast.setDuration(1);
      ToastUtils.toast.setText(this.message);
      ToastUtils.toast.setGravity(81, 0, 96);
      ToastUtils.toast.show();
   }
}
