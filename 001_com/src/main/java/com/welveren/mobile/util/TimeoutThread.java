/*
 * Sends message 999 so the status is reported, sleeps TIMEOUT_SECONDS seconds, and then marks the
 * task finished, which makes the reader and ticker threads stop.
 */
package com.welveren.mobile.util;

import android.os.Message;

class TimeoutThread extends Thread {
   final DownloadTask owner;

   TimeoutThread(DownloadTask task) {
      this.owner = task;
   }

   public void run() {
      Message message = this.owner.handler.obtainMessage();
      message.what = 999;
      this.owner.handler.sendMessage(message);

      try {
         Thread.sleep(DownloadTask.TIMEOUT_SECONDS * 1000);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.owner.setFinished(true);
   }
}
