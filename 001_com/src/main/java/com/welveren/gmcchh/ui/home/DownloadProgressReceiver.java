/*
 * Receives download progress broadcasts and shows them in the activity's download dialog. A
 * failure or completion flag closes the dialog and, for a forced update, finishes the activity.
 * Any other broadcast updates the progress bar, the percent text and a received/total size label.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DownloadProgressReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    DownloadProgressReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String downloadReceived = intent.getStringExtra("download_recived");
        String downloadSize = intent.getStringExtra("download_size");
        String downloadPercent = intent.getStringExtra("download_percent");
        // If the sender omits these numbers, the defaults of 100 and 0 give an empty bar.
        int max = intent.getIntExtra("download_max", 100);
        int progress = intent.getIntExtra("download_progress", 0);
        boolean isFailure = intent.getBooleanExtra("download_failure", false);
        boolean isComplete = intent.getBooleanExtra("download_complete", false);
        // The single | does not short-circuit, but both flags are already plain booleans, so the
        // result is the same as with ||.
        if (isFailure | isComplete) {
            if (activity.downloadDialog != null) {
                activity.downloadDialog.dismiss();
            }
            if (activity.versionUpdateBean != null) {
                if (activity.versionUpdateBean.isForce) {
                    activity.finish();
                }
            }
        } else {
            // Progress is drawn only when both size strings are present and the dialog views
            // exist; otherwise the broadcast changes nothing.
            if (!TextUtils.isEmpty(downloadReceived) && !TextUtils.isEmpty(downloadSize)) {
                if (activity.downloadProgress != null && activity.downloadPercentText != null && activity.downloadSizeText != null) {
                    activity.downloadProgress.setIndeterminate(false);
                    activity.downloadProgress.setMax(max);
                    activity.downloadProgress.setProgress(progress);
                    activity.downloadPercentText.setText(downloadPercent);
                    // For example, a received value of "1.2MB" and a size of "5.0MB" show as
                    // "1.2MB/5.0MB".
                    activity.downloadSizeText.setText(downloadReceived + "/" + downloadSize);
                }
            }
        }
    }
}
