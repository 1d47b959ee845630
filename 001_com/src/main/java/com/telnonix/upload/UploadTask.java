package com.telnonix.upload;

import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.upload.file.AbsUploadFileGenerator;

/**
 * One upload round: every generator writes its data file, the files are zipped and uploaded. A
 * success stores the time and removes the fresh zips; a failure is counted.
 */
final class UploadTask implements Runnable {
	final DataUploadMonitor monitor;

	UploadTask(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		synchronized (monitor) {
			if (monitor.mUploading) {
				return;
			}
			monitor.mUploading = true;
		}
		try {
			for (AbsUploadFileGenerator<?> generator : monitor.mFileGenerators) {
				generator.createFiles();
			}
			monitor.mDefaultUploader.zipUploadFile();
			if (monitor.mDefaultUploader.uploadFile()) {
				monitor.lastUploadTime = System.currentTimeMillis();
				CommonPreference.setLongSettingValue(monitor.mContext, "LAST_UPLOAD_TIME", monitor.lastUploadTime);
				monitor.deletezipFile();
			} else {
				monitor.addFailCount();
			}
		} finally {
			monitor.mUploading = false;
		}
	}
}
