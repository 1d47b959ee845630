/*
 * Turns DownloadTask message codes into listener callbacks: -1001 reports failure, 999 reports
 * status with the timeout and the current URL, 1000 reports progress, and 1001 reports progress
 * and then a final speed update. Each speed value is multiplied by 8 before it is passed on.
 */
package com.welveren.mobile.util;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
   final DownloadTask owner;

   ProgressHandler(DownloadTask task) {
      this.owner = task;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      case -1001:
         try {
            // StreamReadThread sends -1001 without obj when no URL opens, so toString throws here
            // and the catch reports an empty string.
            this.owner.listener.onFailure(message.obj.toString());
         } catch (Exception e) {
            this.owner.listener.onFailure("");
         }
         break;
      case 999:
         this.owner.listener.onStatus(DownloadTask.TIMEOUT_SECONDS, this.owner.urls[this.owner.counter]);
         break;
      case 1000:
         // sampleFrame is raised before each report, so it counts the progress messages delivered.
         this.owner.listener.onProgress(this.owner.lastSpeed * 8L, ++this.owner.sampleFrame, this.owner.peakSpeed * 8.0F, this.owner.lowestSpeed * 8.0F, this.owner.speed * 8.0F);
         break;
      case 1001:
         this.owner.listener.onProgress(this.owner.lastSpeed * 8L, ++this.owner.sampleFrame, this.owner.peakSpeed * 8.0F, this.owner.lowestSpeed * 8.0F, this.owner.speed * 8.0F);
         this.owner.listener.onSpeedUpdate(this.owner.urls[this.owner.currentSampleIndex], DownloadTask.TIMEOUT_SECONDS, this.owner.sampleFrame, this.owner.peakSpeed * 8.0F, this.owner.lowestSpeed * 8.0F, this.owner.speed * 8.0F);
      }

   }
}
