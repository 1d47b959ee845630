package com.telnonix.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks for an upload at once (off the main thread).
 */
final class CallUploadReceiver extends BroadcastReceiver {
	final DataUploadMonitor monitor;

	CallUploadReceiver(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				monitor.doUpload();
			}
		}).start();
	}
}
