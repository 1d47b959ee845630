/*
 * Downloads one file through the system DownloadManager into the public Downloads directory,
 * reports progress and failure as "com.welveren.gmcchh.VERSION_UPDATE" broadcasts and in a
 * notification, and starts an ACTION_VIEW intent for the finished file as an Android package.
 * onStartCommand sets up the manager, query helper and completion receiver, then calls
 * startDownload, which enqueues the request and records its id and file name in fileNames. A
 * ContentObserver on the downloads provider queries every tracked id on each change and posts the
 * int[] result to ProgressHandler, which updates the broadcast and the notification.
 * DownloadCompleteReceiver installs the file and stops the service, while the cancel and notify
 * receivers reach back through the package-private downloadId and title.
 */
package com.welveren.gmcchh.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DownloadQueryHelper;
import com.welveren.mobile.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadService extends Service {

    /**
     * Action heard by DownloadNotifyReceiver; it is registered only when the start intent carried
     * both a title and a URL.
     */
    public static final String ACTION_DOWNLOAD_BACKGROUND = "com.welveren.gmcchh.DOWNLOAD_BACKGROUND";
    /**
     * Action heard by DownloadCancelReceiver; the progress notification broadcasts it when tapped,
     * so tapping the notification cancels the download.
     */
    public static final String ACTION_FINISH_DOWNLOAD = "com.welveren.gmcchh.FINISH_DOWNLOAD";
    /**
     * EXTRA_URL and EXTRA_TITLE are read from the start intent, and both must be non-empty or
     * nothing is downloaded.
     */
    public static final String EXTRA_URL = "download_url";
    public static final String EXTRA_TITLE = "download_title";
    /**
     * Extras on the VERSION_UPDATE broadcasts: RECEIVED and SIZE carry formatted strings, MAX and
     * PROGRESS raw byte counts, PERCENT a string such as "42%", and FAILURE and COMPLETE the value
     * true.
     */
    public static final String EXTRA_RECEIVED = "download_recived";
    public static final String EXTRA_SIZE = "download_size";
    public static final String EXTRA_MAX = "download_max";
    public static final String EXTRA_PROGRESS = "download_progress";
    public static final String EXTRA_PERCENT = "download_percent";
    public static final String EXTRA_FAILURE = "download_failure";
    public static final String EXTRA_COMPLETE = "download_complete";
    public static final int BYTES_PER_MB = 1024 * 1024;
    public static final int BYTES_PER_KB = 1024;
    /**
     * "0.##" keeps at most two decimals and drops trailing zeros, so 1.5 MB prints as "1.5" and
     * 2.0 MB as "2".
     */
    static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.##");
    private NotificationManager notificationManager;
    /**
     * Created by showDownloadNotification; ProgressHandler updates it in place and skips
     * notification work while it is still null.
     */
    private NotificationCompat.Builder notificationBuilder;
    // 后台
    private BroadcastReceiver backgroundReceiver = new DownloadNotifyReceiver(this);
    // 取消
    private BroadcastReceiver finishReceiver = new DownloadCancelReceiver(this);
    private DownloadManager downloadManager;
    private DownloadCompleteReceiver completeReceiver;

    private String downloadDir;

    private DownloadQueryHelper queryHelper;
    private ProgressHandler progressHandler;
    /**
     * Maps each enqueued download id to the name given to the request, which begins with "/" as
     * cut from the URL; only ids in this map are polled for progress or handled on completion.
     */
    private HashMap<Long, String> fileNames = new HashMap<Long, String>(4);
    /**
     * Id of the most recent enqueue; the cancel and notify receivers act on this id, so a later
     * start replaces the download they target.
     */
    long downloadId;
    String title;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start command, so each start builds a new handler, manager and helper
        // and registers a new completion receiver.
        progressHandler = new ProgressHandler();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new DownloadCompleteReceiver();
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        queryHelper = new DownloadQueryHelper(downloadManager);
        // Ends with a separator so that a stored file name can be appended directly; it names the
        // same public Downloads directory the request writes into.
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator;
        // A null intent gives a null title and URL, so the later check skips the extra receivers
        // and the download.
        title = intent == null ? null : intent.getStringExtra(EXTRA_TITLE);
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            registerReceiver(backgroundReceiver, new IntentFilter(ACTION_DOWNLOAD_BACKGROUND));
            registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH_DOWNLOAD));
            startDownload(title, url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(backgroundReceiver);
        unregisterReceiver(finishReceiver);
        unregisterReceiver(completeReceiver);
    }

    /**
     * installs the APK once one of this service's downloads has finished successfully
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts come from the system for every download; only ids found in
            // fileNames whose status is successful are handled.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (fileNames.containsKey(id)
                    && queryHelper.getStatus(id) == DownloadManager.STATUS_SUCCESSFUL) {

                // cancel progress notification
                if (notificationManager != null) {
                    // The notification id is the download id cast to int, the same value used by
                    // showDownloadNotification and passed as the handler's arg1.
                    notificationManager.cancel((int) id);
                }

                // Stored names begin with "/", so for "app.apk" the path becomes downloadDir +
                // "/app.apk", with two separators in a row.
                installApk(context, downloadDir + fileNames.get(id));

                // notify update complete
                Intent changeIntent = new Intent("com.welveren.gmcchh.VERSION_UPDATE");
                changeIntent.putExtra(EXTRA_COMPLETE, true);
                // Listeners get EXTRA_COMPLETE before the service stops itself.
                sendBroadcast(changeIntent);
                // close self
                stopSelf();
            }
        }

    }

    /**
     * handle download progress update
     */
    @SuppressLint("HandlerLeak")
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent("com.welveren.gmcchh.VERSION_UPDATE");
            int[] result;
            switch (msg.what) {
                case 0:
                    // msg.obj is the array from queryHelper.queryProgress, read here as [bytes
                    // received, total bytes, DownloadManager status], and arg1 is the notification
                    // id.
                    result = (int[]) msg.obj;
                    int status = result[2];
                    if (isInProgress(status)) {
                        // download progress
                        if (result[1] < 0) {
                            if (notificationBuilder != null && notificationManager != null) {
                                notificationBuilder.setProgress(0, 0, true);
                                notificationManager.notify(msg.arg1, notificationBuilder.build());
                            }
                            return;
                        }
                        // For example, 1572864 of 3145728 bytes gives "1.5M", "3M" and "50%".
                        intent.putExtra(EXTRA_RECEIVED, formatSize(result[0]));
                        intent.putExtra(EXTRA_SIZE, formatSize(result[1]));
                        intent.putExtra(EXTRA_MAX, result[1]);
                        intent.putExtra(EXTRA_PROGRESS, result[0]);
                        intent.putExtra(EXTRA_PERCENT, formatPercent(result[0], result[1]));
                        sendBroadcast(intent);
                        if (notificationBuilder != null && notificationManager != null) {
                            // setProgress takes the maximum first and the current value second, so
                            // the total comes before the received count.
                            notificationBuilder.setProgress(result[1], result[0], false);
                            notificationBuilder.setContentInfo(formatPercent(result[0], result[1]));
                            notificationManager.notify(msg.arg1, notificationBuilder.build());
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        // download error
                        ToastUtils.showToast(getApplicationContext(), "下载失败");
                        intent.putExtra(EXTRA_FAILURE, true);
                        sendBroadcast(intent);
                        stopSelf();
                    }
                // The failure branch falls through into default, which only breaks.
                default:
                    break;
            }
        }
    }

    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every tracked id is queried on each change under the downloads URI, whichever row
            // changed, and each result is posted with what 0 and the id as arg1.
            Iterator<Long> iterator = fileNames.keySet().iterator();
            while (iterator.hasNext()) {
                long id = iterator.next();
                int[] result = queryHelper.queryProgress(id);
                progressHandler.sendMessage(progressHandler.obtainMessage(0, (int) id,
                        -1, result));
            }
        }
    }

    /**
     * stop download, call by finishReceiver
     */
    final void cancelDownload() {
        try {
            // Acts on the most recent downloadId only; the NotificationManager is fetched here if
            // needed so the cancel works even before any notification was built.
            downloadManager.remove(downloadId);
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel((int) downloadId);
            stopSelf();
        } catch (Exception e) {
            stopSelf();
        }
    }

    /**
     * start downloading
     */
    public void startDownload(String title, String url) {

        // Fetched at start so the completion receiver can cancel the notification by id even if
        // showDownloadNotification never ran.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String name = url.substring(url.lastIndexOf("/"));

        File file = new File(dir, name);
        // A file with the same name is deleted first, because the completion path later builds the
        // install path from this same name.
        if (file.exists()) {
            // 删除已存在的同名文件
            file.delete();
        }

        try {
            // The observer delivers onChange through progressHandler, and the queries it posts are
            // handled by that same handler.
            DownloadObserver observer = new DownloadObserver(progressHandler);
            // Descendant notifications are on, so a change to any row under my_downloads triggers
            // onChange.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);

            // 设置下载任务
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // This local DownloadManager hides the field; both come from the same system service.
            DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
            downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            // The system's own running notification and the Downloads UI entry are hidden, so
            // progress shows only through this service's notification and broadcasts.
            downloadRequest.setShowRunningNotification(false);
            downloadRequest.setVisibleInDownloadsUi(false);
            downloadId = downloadManager.enqueue(downloadRequest);
            // The id goes into fileNames after a successful enqueue, which lets the observer and
            // the completion receiver recognize it.
            fileNames.put(downloadId, name);
        } catch (Exception e) {
            // If registration or enqueueing throws, the service stops and no id is recorded.
            stopSelf();
        }
    }

    /**
     * Builds the progress notification, whose tap broadcasts ACTION_FINISH_DOWNLOAD to cancel; the
     * builder is kept so ProgressHandler can add progress and percent under the same id.
     */
    void showDownloadNotification(long id, String title) {
        // 新建Intent通知action
        Intent finishIntent = new Intent(ACTION_FINISH_DOWNLOAD);
        finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras.
        PendingIntent notificationIntent = PendingIntent.getBroadcast(this, 0, finishIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher_micro)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentText("触摸可停止下载");
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher_large));
        notificationBuilder.setContentIntent(notificationIntent);
        notificationManager.notify((int) id, notificationBuilder.build());
        // setOngoing is applied after the first notify, so it only takes effect on the next
        // progress update built from this builder.
        notificationBuilder.setOngoing(true);
    }

    /**
     * return a formatted file size string
     */
    private CharSequence formatSize(long size) {
        // Picks the unit by threshold: zero or less gives "0M", 1048576 or more megabytes, 1024 or
        // more kilobytes, and otherwise bytes; for example 2560 gives "2.5K" and 512 gives "512B".
        return size <= 0 ? "0M" : (size >= BYTES_PER_MB) ? new StringBuilder(16)
                .append(SIZE_FORMAT.format((double) size / BYTES_PER_MB)).append("M")
                : (size >= BYTES_PER_KB) ? new StringBuilder(16)
                .append(SIZE_FORMAT.format((double) size / BYTES_PER_KB)).append("K") : size
                + "B";
    }

    /**
     * return a formatted percent string
     */
    private String formatPercent(long received, long total) {
        // Held to 0..100: non-positive inputs give 0%, received above total gives 100%, and other
        // values are truncated, so 999 of 1000 gives "99%".
        int percent = 0;
        if (received > 0 && total > 0) {
            if (received > total) {
                percent = 100;
            } else {
                percent = (int) ((double) received / total * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }

    /**
     * Pending and paused count as in progress along with running, so those states also refresh the
     * broadcast and the notification.
     */
    private boolean isInProgress(int status) {
        return status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED
                || status == DownloadManager.STATUS_PENDING;
    }

    /**
     * 下载完成后自动安装APK
     */
    public static boolean installApk(Context context, String fileName) {
        // Returns false without starting anything when the path is missing, empty or not a regular
        // file; otherwise it starts the activity and returns true.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(fileName);
        if (apkfile == null || apkfile.length() <= 0 || !apkfile.exists() || !apkfile.isFile()) {
            return false;
        }
        intent.setDataAndType(Uri.parse("file://" + fileName),
                "application/vnd.android.package-archive");
        // NEW_TASK is added because callers pass a receiver's context rather than an Activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
