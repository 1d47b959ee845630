package com.welveren.mobile.util;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Reads one download's progress and status from the DownloadManager.
 */
public class DownloadQueryHelper {

    private final DownloadManager downloadManager;

    public DownloadQueryHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return {bytes downloaded, total bytes, status}; -1 where the download is unknown
     */
    public int[] queryProgress(long downloadId) {
        int[] result = new int[] {-1, -1, 0};
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public int getStatus(long downloadId) {
        return queryProgress(downloadId)[2];
    }
}
