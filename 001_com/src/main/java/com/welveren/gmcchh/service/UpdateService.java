/*
 * Bound service that downloads APK files over HttpURLConnection into SdCardFiles.ROOT_DIR, running
 * one AsyncTask per request and showing a progress notification for each. A client binds with a
 * Messenger in the "ibinder" extra and sends messages, handled by UpdateHandler, that start one
 * task, cancel one or cancel all. Each task puts itself in downloadTasks under a random id that is
 * also its notification id and the "id" extra of its stop broadcast. Cancelling only sets a flag;
 * the download loop checks it after each read and then deletes the partial file. On success the
 * progress notification is replaced by one whose tap opens the file as an Android package, and in
 * every case the task removes itself from the map.
 */
package com.welveren.gmcchh.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SdCardFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * 下载更新文件和SD卡更新文件
 *
 */
public class UpdateService extends Service {

    private static final String TAG = LogUtils.getTagFor(UpdateService.class);

    /**
     * Task执行结果的状态
     */
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_CANCELLED = 7;
    public static final int STATUS_UNKNOWN = 6;
    /**
     * Messenger消息类型
     */
    public static final int NOTIFICATION_ID = 11011;
    /**
     * Negating gives -11011, which stays distinct from MSG_CANCEL_ALL at -11111.
     */
    public static final int NOTIFICATION_ID_CANCEL = -NOTIFICATION_ID;
    public static final int MSG_CANCEL_ALL = -11111;

    /**
     * Static and shared by all tasks; each download loop assigns it and CancelDownloadReceiver
     * uses it to clear a task's notification.
     */
    private static NotificationManager notificationManager;
    private static Messenger clientMessenger;

    /**
     * Keyed by task id; onPreExecute, onPostExecute, UpdateHandler and CancelDownloadReceiver all
     * read or change it.
     */
    HashMap<Integer, ApkDownloadTask> downloadTasks = new HashMap<Integer, ApkDownloadTask>();
    /**
     * we use a messenger to exchange messages between this service (the server)
     * and its client.
     */
    final Messenger messenger = new Messenger(new UpdateHandler(this));

    @Override
    public IBinder onBind(Intent intent) {
        // The client passes its own Messenger as a parcelable extra named "ibinder".
        clientMessenger = intent.getParcelableExtra("ibinder");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.service.StopDownBro");
        filter.addCategory("com.welveren.gmcchh.service.DownLoadApk");
        // Each bind registers a new receiver that matches the StopDownBro action together with the
        // DownLoadApk category carried by every task's stopIntent.
        registerReceiver(new CancelDownloadReceiver(), filter);
        return messenger.getBinder();
    }

    /**
     * Only sets each task's cancel flag; the tasks remove themselves from the map later, in
     * onPostExecute.
     */
    final void cancelAllTasks() {
        Iterator<Integer> iterator = downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            downloadTasks.get(iterator.next()).stopTask();
        }
    }

    class ApkDownloadTask extends AsyncTask<String, Void, String> {

        private int taskId = -1;
        private Intent stopIntent;

        private boolean cancelled;
        private boolean success;

        private String fileName;

        @Override
        protected String doInBackground(String... params) {
            return downloadFile(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            showInstallNotification(result);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs before doInBackground, so the id and stopIntent exist by the time
            // the loop builds the cancel PendingIntent.
            cancelled = false;
            // A random value in 0..Integer.MAX_VALUE-1 becomes the map key, the notification id
            // and the stop intent's "id" extra.
            taskId = new Random().nextInt(Integer.MAX_VALUE);
            downloadTasks.put(taskId, this);
            stopIntent = new Intent("com.welveren.gmcchh.service.StopDownBro");
            stopIntent.putExtra("id", taskId);
            stopIntent.addCategory("com.welveren.gmcchh.service.DownLoadApk");
        }

        /**
         * Downloads a file from the provided URL into the SD card directory
         *
         * @return always null; the outcome is kept in success
         */
        protected String downloadFile(String... params) {
            try {
                fileName = params[0].substring(params[0].lastIndexOf("/") + 1, params[0].length());
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                File fileDir = new File(SdCardFiles.ROOT_DIR);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File file = new File(SdCardFiles.ROOT_DIR, fileName);
                // The total comes from the response's Content-Length and is the divisor for the
                // percentage below.
                int totalSize = urlConnection.getContentLength();

                FileOutputStream fileOutput = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read = -1;
                int downloadSize = 0;
                // The last percentage shown; starting at -1 makes the first chunk post a
                // notification even at 0%.
                int consumeSize = -1;

                PendingIntent cancelIntent = PendingIntent.getBroadcast(UpdateService.this, 1,
                        stopIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                while ((read = inputStream.read(buffer)) > 0) {
                    // The flag is checked after each read and before writing, so the chunk just
                    // read is dropped once a cancel arrives.
                    if (cancelled) {
                        break;
                    }
                    fileOutput.write(buffer, 0, read);
                    downloadSize += read;
                    // Multiplying in long keeps downloadSize times 100 from overflowing; 512000 of
                    // 2048000 bytes gives 25, and a notification is posted only when this value
                    // rises.
                    int newConsumeSize = (int) (downloadSize * 100L / totalSize);
                    if (consumeSize < newConsumeSize) {
                        consumeSize = newConsumeSize;
                        // Tapping the progress notification fires this task's stop broadcast.
                        notification.contentIntent = cancelIntent;
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.icon = R.mipmap.ic_launcher;
                        notification.contentView = new RemoteViews(getPackageName(),
                                R.layout.downloadnotify);
                        notification.contentView.setTextViewText(R.id.statustxt, "“" + fileName
                                + "”已下载" + consumeSize + "%,点击取消下载");
                        notification.contentView.setProgressBar(R.id.pb, 100, consumeSize,
                                false);
                        notificationManager.notify(taskId, notification);
                    }
                }
                fileOutput.close();
                inputStream.close();

                // A cancelled download's partial file is deleted and counted as a failure.
                if (cancelled) {
                    file.delete();
                    success = false;
                } else {
                    success = true;
                }

            } catch (Exception e) {
                // Any error while connecting, reading or writing marks the task as failed.
                e.printStackTrace();
                success = false;
            }
            return null;
        }

        /**
         * Runs after doInBackground; only a successful, uncancelled download gets the install
         * notification, posted under taskId so it replaces the progress notification.
         */
        protected void showInstallNotification(String filePath) {

            if (success && !cancelled) {
                // notify user
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(SdCardFiles.ROOT_DIR + fileName)),
                        "application/vnd.android.package-archive");
                NotificationCompat.Builder builder = new NotificationCompat.Builder(UpdateService.this)
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("下载完成")
                        .setContentText("点击此处安装")
                        .setSound(
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                builder.setContentIntent(PendingIntent.getActivity(UpdateService.this, 0, intent, 1));

                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                        taskId, builder.build());
            }
            // Removal runs on every outcome, so completed, failed and cancelled tasks all leave
            // the map.
            downloadTasks.remove(taskId);
        }

        /**
         * Only sets the flag; the background loop sees it after its next read.
         */
        public void stopTask() {
            cancelled = true;
        }
    }

    class CancelDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast with no id extra, and such broadcasts are ignored.
            int id = intent.getIntExtra("id", -1);
            if (id != -1) {
                notificationManager.cancel(id);
                ApkDownloadTask task = downloadTasks.get(id);
                if (task != null) {
                    task.stopTask();
                }
                // The entry is removed at once here, so the task's own removal in onPostExecute
                // later finds nothing to remove.
                downloadTasks.remove(id);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Flags every running task to stop before the service goes away.
        cancelAllTasks();
        super.onDestroy();
    }

}
