/*
 * Schedules the periodic packaging and upload of collected data files and prunes old files in the
 * upload directory. Starting the monitor restores the persisted last upload time and registers a
 * receiver for the system's per-minute time tick; stopping unregisters it. Uploads run through an
 * upload task, either from that receiver or from doUpload, and UploadThread reads this object's
 * generator list, move managers, uploader, mUploading flag and mUploadThread. A persisted upload
 * failure counter is raised by addFailCount and checked by doClearZipFile, which resets it and
 * starts a clearing thread once it reaches nine.
 */
package com.telnonix.upload;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.FileUtils;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.CommonData;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.monitorservice.devinfo.DevInfoFileGenerator;
import com.telnonix.monitorservice.uploadtest.UploadTestFileGenerator;
import com.telnonix.monitorservice.wifi.WifiMsgFileGenerator;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.AbsUploadFileMoveManager;
import com.telnonix.upload.file.DataUploaderNew;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUploadMonitor extends AbsMonitor {
	private static final String TAG = "DataUploadMonitor";
	public static int judge3 = 0;

	Context mContext;
	List<AbsUploadFileGenerator<?>> mFileGenerators;
	List<AbsUploadFileMoveManager> mFileMoveMangers;
	Thread mUploadThread;
	boolean mUploading;
	DataUploaderNew mDefaultUploader;
	long lastUploadTime;
	long lastClearTime;
	long configTime;
	long startTime;
	private long lastZipTime;
	/**
	 * Both intervals are in milliseconds: 30 * 60000 is 1,800,000 ms and 15 * 60000 is 900,000 ms.
	 */
	int UPLOAD_INTERVAL = 30 * 60000;// 默认30minutes
	int CLEARE_INTERVAL = 15 * 60000;// 默认15minutes
	private static int ONE_MINUTE = 60000;
	private int ZIP_INTERVAL = 30 * ONE_MINUTE;

	private final BroadcastReceiver mTickReceiver = new TickReceiver(this);

	private BroadcastReceiver callUploadReceiver = new CallUploadReceiver(this);

	// 设置上传间隔，并立即尝试上传
	public void setDataUploadPeriod(int interval) {
		// The new interval takes effect before the immediate attempt, which runs on the calling
		// thread.
		UPLOAD_INTERVAL = interval;
		doUpload();
	}

	public DataUploadMonitor(Context context) {
		mContext = context;
		mDefaultUploader = DataUploaderNew.getDefaultUploader(context);

		// Generators are created once here; UploadThread walks them in this list order on each
		// upload.
		initFileGenerators();
		initMoveManager();
	}

	private void initFileGenerators() {
		mFileGenerators = new ArrayList<AbsUploadFileGenerator<?>>();
		// 添加各个file Generator
		mFileGenerators.add(new CellSignalStrengthsGenerator(mContext));
		mFileGenerators.add(new ExceptionEventFileGenerator(mContext));
		mFileGenerators.add(new DevInfoFileGenerator(mContext));
		mFileGenerators.add(new WifiMsgFileGenerator(mContext));
		mFileGenerators.add(new UploadTestFileGenerator(mContext));
	}

	private void initMoveManager() {
		// The list starts empty, so the move step in UploadThread does nothing unless managers are
		// added later.
		mFileMoveMangers = new ArrayList<AbsUploadFileMoveManager>();
	}

	@Override
	protected boolean localStart() {
		// A stored value of 0 means no upload time has been recorded yet; it is replaced with the
		// current time so interval checks have a starting point.
		lastUploadTime = CommonPreference.getLongSettingValue(mContext, "LAST_UPLOAD_TIME", 0L);
		if (lastUploadTime == 0) {
			lastUploadTime = System.currentTimeMillis();
			CommonPreference.setLongSettingValue(mContext, "LAST_UPLOAD_TIME", lastUploadTime);
		}
		// ACTION_TIME_TICK is sent by the system once per minute, so interval checks run at minute
		// granularity.
		IntentFilter tickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		mContext.registerReceiver(mTickReceiver, tickFilter);
		return true;
	}

	@Override
	protected void localStop() {
		Log.v(TAG, "DataUploadMonitor stop");
		mContext.unregisterReceiver(mTickReceiver);
	}

	final void addFailCount() {
		// The count lives in preferences, so it survives restarts until an upload succeeds or
		// doClearZipFile resets it.
		int count = CommonPreference.getIntSettingValue(mContext, "UPLOAD_FAIL_COUNT", 0) + 1;
		CommonPreference.setIntSettingValue(mContext, "UPLOAD_FAIL_COUNT", count);
	}

	final void doClearZipFile() {
		lastClearTime = System.currentTimeMillis();
		int count = CommonPreference.getIntSettingValue(mContext, "UPLOAD_FAIL_COUNT", 0);

		// The counter is reset before the thread starts, so the next clearing needs nine more
		// recorded failures.
		if (count >= 9) {
			Log.i(TAG, "upload fail count > 9. clear zip file!");
			CommonPreference.setIntSettingValue(mContext, "UPLOAD_FAIL_COUNT", 0);

			Thread t = new ClearZipThread(this);
			t.start();
		}
	}

	public void doUpload() {
		// With no network the call returns at once and nothing is packaged or pruned.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			mUploadTask.run();
		}
	}

	/**
	 * Field initializers run before the constructor body, so the task already exists when the
	 * constructor runs.
	 */
	private Runnable mUploadTask = new UploadTask(this);

	final void deleteFile() {
		DeleteFileFilter fileFilter = new DeleteFileFilter(this);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String fileName = null;
		String time = null;
		// Only files accepted by the filter are examined; the rest of the directory is left alone.
		List<File> fileList = FileUtils.getFileList("/mnt/sdcard/sensorlightsdk/upload/", fileFilter);

		for (File tempFile : fileList) {
			fileName = tempFile.getName();
			// The timestamp is the text between the first '-' and the first '.'; a name like
			// "x-.zip" yields an empty string and the file is deleted at once.
			time = fileName.substring(fileName.indexOf("-") + 1, fileName.indexOf("."));
			if (time == null || time.equals("")) {
				tempFile.delete();
				continue;
			}
			try {
				Long longTime = sdf.parse(time).getTime();
				// 时间在3天前
				if (longTime < (System.currentTimeMillis() - 72 * ONE_MINUTE * 60)) {
					tempFile.delete();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean send_function_status() {

		// 拼接
		URL url = null;
		String userId;
		HttpURLConnection httpurlconnection = null;
		userId = CommonData.getUserId(mContext);
		// Without a user id no request is made, and true is returned.
		if (userId == null || userId.length() == 0) {
			return true;
		}
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("event_time", System.currentTimeMillis());
			jsonObject.put("user_id", userId);
			jsonObject.put("function_id", 2);
			jsonObject.put("status_id", 1);
			jsonObject.put("host_app", mContext.getPackageName());
			jsonObject.put("version", 533);
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The JSON text is appended to the query string as it is, without URL encoding.
			url = new URL("https://203.0.113.10:9009/SensorMobile/index/new_function_status.do?data=" + data);
			Log.i(TAG, "DataUploadMonitornew_function_status url:" + url);
			httpurlconnection = (HttpURLConnection) url.openConnection();
			httpurlconnection.setConnectTimeout(5000);
			httpurlconnection.setRequestMethod("GET");
			httpurlconnection.connect();
			int stateCode = httpurlconnection.getResponseCode();

			Log.i(TAG, "new_function_status status stateCode:" + stateCode);
			if (stateCode == HttpURLConnection.HTTP_OK) {
				StringBuilder resultString = new StringBuilder();
				InputStream inputStream = httpurlconnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

				// Only the first response line is read; the call counts as confirmed when that
				// line contains "true".
				String readLine = bufferedReader.readLine();
				if (readLine != null) {
					resultString.append(readLine).append("\n");
					Log.i(TAG, "new_function_status status==:" + resultString.toString());
				}

				Log.i(TAG, "new_function_status status:" + resultString.toString());
				if (resultString.toString().contains("true")) {
					// Recording the confirmation time is what lets deletezipFile skip the request
					// for the rest of the same day.
					CommonPreference.setLongSettingValue(mContext, "sendfunctionstatustime",
							System.currentTimeMillis());
					return true;
				} else {
					return false;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A non-200 status or an I/O error ends here and also returns true.
		return true;
	}

	public String getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Matches the current process id against running processes; returns null if none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;

			}

		}

		return null;

	}

	private boolean isToday(long time) {
		// Both times are formatted as yyyyMMdd in the default time zone; a stored time of 0 falls
		// on a past day, so it never counts as today.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(time);
		Date now = new Date(System.currentTimeMillis());
		String day = format.format(date);
		String today = format.format(now);
		if (day.contains(today)) {
			return true;
		} else {
			return false;
		}
	}

	final void deletezipFile() {
		// The status request is sent at most once per calendar day, unless the server never
		// confirms with "true".
		boolean isToDayFlag = isToday(CommonPreference.getLongSettingValue(mContext,
				"sendfunctionstatustime", 0L));
		if (!isToDayFlag) {
			send_function_status();
		}
		DeleteZipFilter fileFilter = new DeleteZipFilter(this);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String fileName = null;
		String time = null;
		List<File> fileList = FileUtils.getFileList("/mnt/sdcard/sensorlightsdk/upload/", fileFilter);

		for (File tempFile : fileList) {
			fileName = tempFile.getName();
			time = fileName.substring(fileName.indexOf("-") + 1, fileName.indexOf("."));
			if (time == null || time.equals("")) {
				tempFile.delete();
				continue;
			}
			try {
				Long longTime = sdf.parse(time).getTime();

				// 1800000 ms is 30 minutes, measured back from the current time.
				if (longTime > (System.currentTimeMillis() - 1800000L)) {
					tempFile.delete();

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

}
