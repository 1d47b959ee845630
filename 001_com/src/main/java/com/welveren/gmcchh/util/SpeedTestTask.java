package com.welveren.gmcchh.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 网络测速：threadCount个线程轮流下载各测速地址，测满时长或地址都下载完时结束。每500毫秒经updateResult
 * 报告平均/最高速度(Kbps)，结束时经stopTest报告结果(code 0成功，未读到数据为1)。回调在测速线程调用。
 */
public class SpeedTestTask {
    public static int threadCount = 3;

    private final String[] servers;
    private final float maxValue;
    private final int durationSeconds;
    private final AtomicLong bytesRead = new AtomicLong();
    private volatile boolean finished = false;
    private ResultListener listener;

    public interface ResultListener {
        boolean updateResult(String ave, float aveAngle, String max, float time, float progressInTime, float curAngle,
                int progressInStage, float speedKBps, float progressInStage2);

        boolean stopTest(int code, String ave, String aveUnit, String max, String maxUnit);

        void updateStage(float progressInTime);
    }

    /** maxValue为表盘最大刻度(Mbps)，durationSeconds为测速时长 */
    public SpeedTestTask(String[] servers, int maxValue, int durationSeconds) {
        this.servers = servers;
        this.maxValue = maxValue;
        this.durationSeconds = durationSeconds;
    }

    /** 设置回调并开始测速 */
    public void setOnResultListener(ResultListener resultListener) {
        listener = resultListener;
        final long start = System.nanoTime();
        final CountDownLatch workers = new CountDownLatch(threadCount);
        for (int i = 0; i < threadCount; i++) {
            final int first = i;
            new Thread() {
                @Override
                public void run() {
                    download(first);
                    workers.countDown();
                }
            }.start();
        }
        new Thread() {
            @Override
            public void run() {
                report(start, workers);
            }
        }.start();
    }

    void download(int first) {
        byte[] buffer = new byte[8192];
        for (int i = 0; i < servers.length && !finished; i++) {
            InputStream in = null;
            try {
                URLConnection con = new URL(servers[(first + i) % servers.length]).openConnection();
                con.setUseCaches(false);
                con.setConnectTimeout(10 * 1000);
                con.setReadTimeout(10 * 1000);
                in = con.getInputStream();
                for (int n; !finished && (n = in.read(buffer)) > 0;) {
                    bytesRead.addAndGet(n);
                }
            } catch (IOException e) {
                // 该地址不可用，换下一个
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    void report(long start, CountDownLatch workers) {
        float peak = 0;
        float ave = 0;
        long lastBytes = 0;
        float lastTime = 0;
        boolean done = false;
        while (!done) {
            try {
                done = workers.await(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                done = true;
            }
            float time = Math.max((System.nanoTime() - start) / 1e9f, 0.001f);
            long bytes = bytesRead.get();
            float current = (bytes - lastBytes) * 8 / 1024f / Math.max(time - lastTime, 0.001f);
            ave = bytes * 8 / 1024f / time;
            peak = Math.max(peak, current);
            lastBytes = bytes;
            lastTime = time;
            done |= time >= durationSeconds;
            float progressInTime = Math.min(1, time / durationSeconds);
            listener.updateStage(progressInTime);
            listener.updateResult(String.valueOf(ave), angle(ave), String.valueOf(peak), time, progressInTime,
                    angle(current), (int) (progressInTime * 100), current / 1024, maxValue >= 100 ? 1 : 0);
        }
        finished = true;
        boolean mbps = ave >= 1024;
        listener.stopTest(bytesRead.get() > 0 ? 0 : 1, format(ave, mbps), mbps ? "Mbps" : "Kbps",
                format(peak, peak >= 1024), peak >= 1024 ? "Mbps" : "Kbps");
    }

    private float angle(float kbps) {
        return Math.min(1, kbps / 1024 / maxValue) * 240;
    }

    private static String format(float kbps, boolean mbps) {
        return String.format(Locale.US, "%.2f", mbps ? kbps / 1024 : kbps);
    }
}
