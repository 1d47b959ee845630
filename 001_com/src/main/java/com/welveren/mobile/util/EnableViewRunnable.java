/*
 * Re-enables the view held by an EnableViewTask; that task runs it on the UI thread.
 */
package com.welveren.mobile.util;

class EnableViewRunnable implements Runnable {
   final EnableViewTask task;

   EnableViewRunnable(EnableViewTask task) {
      this.task = task;
   }

   public void run() {
      this.task.view.setEnabled(true);
   }
}
