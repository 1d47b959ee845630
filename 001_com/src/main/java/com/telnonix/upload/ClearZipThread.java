package com.telnonix.upload;

/**
 * Deletes upload files older than three days.
 */
final class ClearZipThread extends Thread {
	final DataUploadMonitor monitor;

	ClearZipThread(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		monitor.deleteFile();
	}
}
