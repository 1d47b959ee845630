/*
 * Broadcast receiver that forwards any broadcast it gets to its owning DownloadService, which
 * removes the current download, clears its notification and stops itself.
 */
package com.welveren.gmcchh.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCancelReceiver extends BroadcastReceiver {

    final DownloadService service;

    DownloadCancelReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.cancelDownload();
    }
}
