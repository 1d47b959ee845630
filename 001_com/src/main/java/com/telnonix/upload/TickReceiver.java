package com.telnonix.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every minute: uploads when UPLOAD_INTERVAL has passed since the last upload, and checks the
 * failed-upload count every CLEARE_INTERVAL.
 */
final class TickReceiver extends BroadcastReceiver {
	final DataUploadMonitor monitor;

	TickReceiver(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long now = System.currentTimeMillis();
		if (now - monitor.lastClearTime >= monitor.CLEARE_INTERVAL) {
			monitor.doClearZipFile();
		}
		if (now - monitor.lastUploadTime >= monitor.UPLOAD_INTERVAL && !monitor.mUploading) {
			monitor.mUploadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					monitor.doUpload();
				}
			});
			monitor.mUploadThread.start();
		}
	}
}
