/*
 * Measures download throughput for a speed test. The constructor sets the URLs, thread count and
 * speed ceiling, and setListener resets every counter and starts a StreamReadThread on this task.
 * Worker threads share the byte count (bytesRead) and the sample table (records). updateSpeed
 * turns these into current, peak and lowest bytes-per-second figures and picks a chunkSize.
 * startSampling and startWorker start further helper threads on the same instance, and openStream
 * gives each of them an uncached connection.
 */
package com.welveren.mobile.util;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class DownloadTask {
    /**
     * Allocated as 22 rows of two longs by setListener. updateSpeed reads column 0 of the row at
     * currentSampleIndex and divides it by 1000 to get seconds.
     */
    private long[][] records;

    int counter = 0;
    private long bytesRead = 0;
    int currentSampleIndex = 0;
    long elapsedTime = 0;
    public boolean finished = false;
    float peakSpeed = 0.0f;
    float lowestSpeed = 0.0f;
    float speed = 0.0f;
    int sampleFrame = 0;
    long startOffset = 0;
    long lastSpeed = 0;
    public int threadCount = 0;
    int chunkSize = 10;
    /**
     * Ceiling in megabits per second. updateSpeed turns it into bytes per second as speedLimitMb *
     * 1024 * 1024 / 8, so 1000 gives 131072000.
     */
    private int speedLimitMb = 1000;
    Handler handler = new ProgressHandler(DownloadTask.this);


    public static byte TIMEOUT_SECONDS = 13;

    /**
     * Both String fields serve only as monitors: the first guards finished, the second guards the
     * records reference.
     */
    private String pauseLock = "asdf";
    private String recordsLock = "arr";

	/*-----------------------------------------Constructors----------------------------------------*/

    String[] urls;

    /**
     * A threadCount of -1 leaves the field at 0. A speed argument of exactly 100 lowers the
     * ceiling to 109; any other value keeps 1000.
     */
    public DownloadTask(String[] urls, int speed, int threadCount) {
        this.urls = urls;
        if (threadCount != -1)
            this.threadCount = threadCount;
        if (speed == 100) {
            speedLimitMb = 109;
        }


    }

    public static class DownloadListener2  {
        public void onStatus(long readBytes, String status) {

        }
        public void onProgress(float percentage, long elapsedTime, float speed, float peak, float lowest) {

        }
        public void onSpeedUpdate(String url, long readBytesThisFrame, long readBytesSoFar, float instantSpeed, float peakSpeed, float lowestSpeed) {
        }
        public void onFailure(String cause) {
        }
    }

    DownloadListener2 listener;

    /**
     * Starts a run. A null callback posts message code -1001 with an error text and starts
     * nothing. Otherwise the counters, peak, lowest and finished flag are reset and a fresh table
     * is allocated before the StreamReadThread starts, so the thread sees a clean state.
     */
    public void setListener(DownloadListener2 callback) {
        this.listener = callback;
        if (this.listener == null) {
            Message message = handler.obtainMessage();
            message.what = -1001;
            message.obj = "回调bean 不能为null";
            handler.sendMessage(message);
        } else {
            lastSpeed = 0;
            sampleFrame = 0;

            startOffset = 0;
            records = new long[22][2];
            bytesRead = 0;
            currentSampleIndex = 0;
            elapsedTime = 0;
            setFinished(false);
            peakSpeed = 0;
            lowestSpeed = 0;
            new StreamReadThread(this).start();
        }
    }


    final void startSampling() {
        new TickerThread(DownloadTask.this).start();
    }

    /**
     * Speed is bytesRead divided by the elapsed seconds, and under 3000 ms the divisor gets 1.5 s
     * added. So 300000 bytes at 1000 ms gives 300000 / 2.5 = 120000 B/s, and at 4000 ms gives
     * 75000.
     */
    public synchronized void updateSpeed() {

        long time = 0;
        if (getRecords()[currentSampleIndex][0] < 3000) {
            time = (long) (getBytesRead() / (1.5f + (float) getRecords()[currentSampleIndex][0] / 1000));

        } else {
            time = (long) (getBytesRead() / ((float) getRecords()[currentSampleIndex][0] / 1000));
        }

        speed = time;

        // With speedLimitMb 109 the clamp is 109 * 1048576 / 8 = 14286848 B/s.
        if (speed > (((speedLimitMb * 1024 * 1024) / 8))) {
            speed = (((speedLimitMb * 1024 * 1024) / 8));
            time = (long) speed;
        }

        // lowestSpeed is seeded only on a new peak while it is still 0. After that, a reading
        // lowers it only when it is below the current low.
        if (time > peakSpeed) {
            peakSpeed = time;
            if (lowestSpeed == 0)
                lowestSpeed = time;
        } else if (time < lowestSpeed) {
            lowestSpeed = time;
        }

        lastSpeed = time;
        // A reading that just set the peak leaves peak equal to speed, so the peak is raised by
        // 10%: 120000 becomes 132000.
        if (peakSpeed == speed) {
            peakSpeed *= 1.1f;
        }

        // The raised peak is capped again. For the 109 setting the cap is 1.5 * 1024 * 1024 * 10 =
        // 15728640 rather than 14286848.
        if (peakSpeed > (((speedLimitMb * 1024 * 1024) / 8))) {
            if (speedLimitMb == 109) {
                peakSpeed = 1.5f * 1024 * 1024 * 10;
            } else {
                peakSpeed = (((speedLimitMb * 1024 * 1024) / 8));
            }
        }

        updateChunkSize();
    }

    /**
     * Example: 307200 B/s (300 KiB/s) falls in the 256 to 384 KiB band and sets chunkSize to 7.
     */
    private void updateChunkSize() {
        if (speed < 256 * 1024) {
            chunkSize = 10;
        } else if (speed < 384 * 1024) {
            chunkSize = 7;
        } else if (speed < 512 * 1024) {
            chunkSize = 4;
        } else if (speed < 576 * 1024) {
            chunkSize = 2;
        } else if (speed < 640 * 1024) {
            chunkSize = 0;
        } else if (speed < 768 * 1024) {
            chunkSize = 0;
        } else {
            chunkSize = 0;
        }
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public synchronized byte getTimeoutSeconds() {
        return TIMEOUT_SECONDS;
    }

    final synchronized long getBytesRead() {
        return bytesRead;
    }

    synchronized void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }


    public String[] getUrls() {
        return urls;
    }

    public void setUrlsList(String[] urls) {
        this.urls = urls;
    }


    final boolean isFinished() {
        synchronized (pauseLock) {
            return this.finished;
        }
    }

    void setFinished(boolean finished) {
        synchronized (pauseLock) {
            this.finished = finished;
        }
    }

    public long[][] getRecords() {
        synchronized (recordsLock) {
            return records;
        }
    }

    public void setRecords(long[][] records) {
        synchronized (recordsLock) {
            this.records = records;
        }
    }

    final void startWorker() {
        new TimeoutThread(DownloadTask.this).start();
    }

    /**
     * Each call opens a new connection with caching off, a 10 s connect timeout and a read timeout
     * of TIMEOUT_SECONDS (13 gives 13000 ms). A connect or read failure comes out as IOException
     * from getInputStream.
     */
    public InputStream openStream(String url) throws ClientProtocolException, IOException {
        URL target = null;
        URLConnection con = null;

        target = new URL(url);
        con = target.openConnection();
        con.setUseCaches(false);
        con.setDoInput(true);
        con.setDoOutput(false);
        con.setConnectTimeout(10 * 1000);
        con.setReadTimeout(DownloadTask.TIMEOUT_SECONDS * 1000);
        return con.getInputStream();

    }

    public int getSpeedLimitMb() {
        return speedLimitMb;
    }

    public void setSpeedLimitMb(int speedLimitMb) {
        this.speedLimitMb = speedLimitMb;
    }
}
