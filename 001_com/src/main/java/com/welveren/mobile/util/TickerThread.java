/*
 * Wakes every 500 ms and, while the task is not finished, has the task update its speed and sends
 * message 1000, which ProgressHandler turns into a progress report. It stops once finished is set
 * or it is interrupted.
 */
package com.welveren.mobile.util;

import android.os.Message;

class TickerThread extends Thread {
   final DownloadTask owner;

   TickerThread(DownloadTask task) {
      this.owner = task;
   }

   public void run() {
      try {
         do {
            Thread.sleep(500L);
            if (this.owner.isFinished()) {
               return;
            }

            this.owner.updateSpeed();
            Message message = this.owner.handler.obtainMessage();
            message.what = 1000;
            this.owner.handler.sendMessage(message);
         } while(!this.owner.isFinished());
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
   }
}
