package com.cmcc.aoe.business;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * State of the report log upload: pending while the log has content not yet acknowledged; after
 * three failed uploads the log is given up.
 */
public final class LogUploadManager {
    static final int MAX_RETRY = 3;
    private static boolean uploaded = true;
    private static int failures;

    static synchronized void onLogAdded() {
        uploaded = false;
    }

    public static synchronized boolean isLogUploaded() {
        return uploaded;
    }

    public static long getLogSize() {
        return new File(BusinessReceiver.logFilePath).length();
    }

    public static String getLogContent() {
        File file = new File(BusinessReceiver.logFilePath);
        if (!file.exists()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("utf-8");
        } catch (IOException e) {
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /** Counts a failed upload; true once the log should be given up. */
    public static synchronized boolean isRetryNeeded() {
        return ++failures >= MAX_RETRY;
    }

    public static synchronized void clearLog() {
        new File(BusinessReceiver.logFilePath).delete();
        uploaded = true;
        failures = 0;
    }
}
