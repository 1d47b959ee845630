package com.cmcc.aoe.business;

import android.content.Context;

import com.cmcc.aoe.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends report content to the report log; content whose upload failed is put back the same way.
 */
public final class BusinessHandler {

    public static synchronized void handle(Context context, String content) {
        if (content == null || content.length() == 0) {
            return;
        }
        BusinessReceiver.logFilePath = new File(context.getFilesDir(), "aoe_report.log").getAbsolutePath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(BusinessReceiver.logFilePath, true);
            out.write(content.getBytes("utf-8"));
            LogUploadManager.onLogAdded();
        } catch (IOException e) {
            Log.showTestInfo("BusinessHandler", "write report failed:" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void dispatch(Context context, String content) {
        handle(context, content);
    }
}
