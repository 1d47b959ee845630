/*
 * Reader thread for DownloadTask. It opens the task's URLs in order, reads each opened stream to
 * the end in 256 KiB chunks (262,144 bytes), and stores each stream's read time and byte count in
 * the task's records table. It shares counter, currentSampleIndex, finished and the byte total
 * with the task and its other threads. It reports through the task's handler: -1001 when no URL
 * opens or an exception occurs, and 1001 when the loop ends.
 */
package com.welveren.mobile.util;

import android.os.Message;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.InputStream;

class StreamReadThread extends Thread {
   final DownloadTask owner;

   StreamReadThread(DownloadTask task) {
      this.owner = task;
   }

   public void run() {
      long measuredReadTime = 0L;

      try {
         byte[] buffer = new byte[262144];
         InputStream stream = null;
         this.owner.currentSampleIndex = 0;

         while(!this.owner.isFinished()) {
            // try the remaining URLs until one of them opens
            while(stream == null && this.owner.counter < this.owner.urls.length) {
               // Each open attempt waits 500 ms first. counter advances even when openStream
               // returns null, so a URL that fails is not tried again.
               Thread.sleep(500L);
               stream = this.owner.openStream(this.owner.urls[this.owner.counter]);
               ++this.owner.counter;
            }

            if (this.owner.finished) {
               break;
            }

            // Reached once no URLs remain and no stream is open; after the break, the 1001 message
            // below is still sent.
            if (stream == null) {
               this.owner.finished = true;
               Message errorMessage = this.owner.handler.obtainMessage();
               errorMessage.what = -1001;
               this.owner.handler.sendMessage(errorMessage);
               break;
            }

            // Only the first stream that opens resets the byte total and starts the worker.
            if (this.owner.currentSampleIndex == 0) {
               this.owner.setBytesRead(0L);
               this.owner.startWorker();
            }

            // The index is raised before use, so records rows are filled from index 1.
            ++this.owner.currentSampleIndex;
            this.owner.startSampling();
            // Holds the byte total at the start of this stream, so records[i][1] later gets the
            // bytes read from this stream alone.
            this.owner.elapsedTime = this.owner.getBytesRead();
            this.owner.startOffset = SystemClock.uptimeMillis();
            BufferedInputStream bufferedStream = new BufferedInputStream(stream, 262144);

            while(true) {
               long readStart = SystemClock.uptimeMillis();
               int read = bufferedStream.read(buffer);
               long readTime = SystemClock.uptimeMillis() - readStart;
               this.owner.setBytesRead(this.owner.getBytesRead() + read);
               // Only reads that take at least chunkSize ms add to measuredReadTime, which is
               // never reset and so adds up across streams.
               if (readTime >= this.owner.chunkSize) {
                  measuredReadTime += readTime;
                  this.owner.getRecords()[this.owner.currentSampleIndex][0] = measuredReadTime;
               }

               // Closing and clearing the stream lets the outer loop move to the next URL unless
               // the task has finished.
               if (read <= -1 || this.owner.finished) {
                  this.owner.getRecords()[this.owner.currentSampleIndex][1] = this.owner.getBytesRead() - this.owner.elapsedTime;
                  this.owner.getRecords()[this.owner.currentSampleIndex][0] = measuredReadTime;
                  bufferedStream.close();
                  stream.close();
                  stream = null;
                  break;
               }
            }
         }

         this.owner.finished = true;
         Message doneMessage = this.owner.handler.obtainMessage();
         doneMessage.what = 1001;
         this.owner.handler.sendMessage(doneMessage);
      } catch (Exception e) {
         e.printStackTrace();
         this.owner.finished = true;
         Message failMessage = this.owner.handler.obtainMessage();
         failMessage.what = -1001;
         failMessage.obj = e.getMessage();
         this.owner.handler.sendMessage(failMessage);
      }

   }
}
