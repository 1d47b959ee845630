/*
 * Posted by ToastUtils.showToastDelayed; when it runs it sets the shared ToastUtils toast to long
 * duration at the bottom centre and shows the message.
 */
package com.welveren.mobile.util;

import android.view.Gravity;
import android.widget.Toast;

final class DelayedToastRunnable implements Runnable {
   final String message;

   DelayedToastRunnable(String message) {
      this.message = message;
   }

   public void run() {
      ToastUtils.toast.setDuration(Toast.LENGTH_LONG);
      ToastUtils.toast.setText(this.message);
      ToastUtils.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 96);
      ToastUtils.toast.show();
   }
}
