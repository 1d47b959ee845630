package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 下载服务的进度广播（VERSION_UPDATE）：更新下载框的进度，失败或完成时关闭下载框
 */
class VersionUpdateReceiver extends BroadcastReceiver {
    final AboutActivity activity;

    VersionUpdateReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("download_failure", false) || intent.getBooleanExtra("download_complete", false)) {
            if (activity.downloadDialog != null) {
                activity.downloadDialog.dismiss();
            }
            return;
        }
        String received = intent.getStringExtra("download_recived");
        String size = intent.getStringExtra("download_size");
        if (!TextUtils.isEmpty(received) && !TextUtils.isEmpty(size) && activity.progressBar != null) {
            activity.progressBar.setIndeterminate(false);
            activity.progressBar.setMax(intent.getIntExtra("download_max", 100));
            activity.progressBar.setProgress(intent.getIntExtra("download_progress", 0));
            activity.downloadPercentText.setText(intent.getStringExtra("download_percent"));
            activity.downloadSizeText.setText(received + "/" + size);
        }
    }
}
