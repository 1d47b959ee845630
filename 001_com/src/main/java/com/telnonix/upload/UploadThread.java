/*
 * Runs one upload pass for a DataUploadMonitor, using that monitor's generators, move managers and
 * uploader. It asks every generator to write its files, runs the move managers, zips the results,
 * prunes old files, then uploads if a network is available. The monitor's mUploading flag keeps
 * passes from overlapping, and the finally block clears that flag and the monitor's thread
 * reference.
 */
package com.telnonix.upload;

import android.util.Log;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.AbsUploadFileMoveManager;
import com.telnonix.upload.file.DataUploaderNew;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 该类主要功能：上传多个数据文件
 */
class UploadThread extends Thread {
	private static final String TAG = "DataUploadMonitor";

	final DataUploadMonitor monitor;

	UploadThread(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		// A pass already in progress makes this one return without doing anything.
		if (monitor.mUploading) {
			return;
		}

		monitor.mUploading = true;
		Log.v(TAG, ">>upload datas");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.v(TAG, "upload time is:" + sdf.format(new Date(System.currentTimeMillis())));

		// Order matters: files must be generated and moved before zipping, and pruning runs before
		// the upload so deleted files are not sent.
		try {
			for (AbsUploadFileGenerator<?> generator : monitor.mFileGenerators) {
				generator.createFiles();
			}

			for (AbsUploadFileMoveManager manager : monitor.mFileMoveMangers) {
				manager.moveFiles();
			}

			monitor.mDefaultUploader.zipUploadFile();

			monitor.deleteFile();
			if (!AbsUploadFileGenerator.openCollect) {
				monitor.deletezipFile();
			}
			Log.v(TAG, "测试上传文件:打包成功");
			// 检测网络
			if (NetworkUtils.isNetworkAvailable(monitor.mContext)) {
				tryUpload(monitor.mDefaultUploader);
			} else {
				Log.v(TAG, "测试上传文件:网络不通");
			}
		} catch (InterruptedException e) {
			monitor.addFailCount();
		} catch (Exception e) {
			Log.v(TAG, "", e);
		} finally {
			// Clearing the reference lets the monitor start a new thread for the next pass.
			if (monitor.mUploadThread != null) {
				synchronized (monitor.mUploadThread) {
					monitor.mUploadThread = null;
				}
			}
			monitor.mUploading = false;
		}
	}

	private void tryUpload(DataUploaderNew dun) throws InterruptedException {
		boolean uploadFailed = false;
		if (NetworkUtils.isNetworkAvailable(monitor.mContext)) {
			// The time is stored before any attempt, so a failed pass still moves LAST_UPLOAD_TIME
			// forward.
			CommonPreference.setLongSettingValue(monitor.mContext, "LAST_UPLOAD_TIME",
					System.currentTimeMillis());
			// Up to three attempts, with a 5 s sleep after each failure; if all three fail, the
			// pass takes about 15 s and adds one to the failure count.
			for (int i = 0; i < 3; i++) {
				if (dun.uploadFile()) {
					Log.v(TAG, "upload finish >>");
					CommonPreference.setIntSettingValue(monitor.mContext, "UPLOAD_FAIL_COUNT", 0);
					break;
				}
				Log.v(TAG, "upload failed, wait 5snd and retry");
				// An interrupt stops the retries early and counts as a failure.
				if (Thread.currentThread().isInterrupted()) {
					Log.v(TAG, "have new upload. skip new upload, continue current");
					uploadFailed = true;
					break;
				}

				// 隔5秒后重试上传
				Log.v(TAG, "wait 5 second.");
				sleep(5 * 1000);

				if (i == 2) {
					uploadFailed = true;
				}
			}

			if (uploadFailed) {
				monitor.addFailCount();
			}
		} else {
			Log.v(TAG, "network is disable");
		}
	}
	
}
