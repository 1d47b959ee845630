/*
 * Broadcast receiver that, on any broadcast, shows the owning DownloadService's progress
 * notification, but only once the service holds a non-empty title and a positive download id.
 */
package com.welveren.gmcchh.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DownloadNotifyReceiver extends BroadcastReceiver {

    final DownloadService service;

    DownloadNotifyReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(service.title) && service.downloadId > 0) {
            service.showDownloadNotification(service.downloadId, service.title);
        }
    }

}
