/*
 * Watches for crashed processes and reports each one to the listener. A background thread asks the
 * ActivityManager every five seconds for processes in error state. Each entry marked CRASHED
 * becomes an ExceptionEventBean holding a name, a formatted time and a reason, which is the
 * process name followed by its app label. localStart sets the running flag and starts a new
 * thread. localStop only clears the flag, so the loop ends after its current sleep.
 */
package com.telnonix.exception;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppCrashExceptionObserver extends AbsExceptionObserver {

	/**
	 * The poll loop checks this flag before each pass.
	 */
	boolean mRunning;
	protected Thread mLogThread;
	// Polls the processes in error state while the observer is running
	protected Runnable mLogRunnable = new Runnable() {
		@SuppressLint("NewApi")
		public void run() {
			List<ActivityManager.ProcessErrorStateInfo> appProcessInfoList;
			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			while (mRunning) {
				// Below Honeycomb an empty list is used, so each pass only sleeps.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					appProcessInfoList = am.getProcessesInErrorState();
				} else {
					appProcessInfoList = new ArrayList<ActivityManager.ProcessErrorStateInfo>();
				}
				// getProcessesInErrorState returns null when no process is in error state, so null
				// is skipped.
				if (null != appProcessInfoList) {
					for (ActivityManager.ProcessErrorStateInfo info : appProcessInfoList) {
						addException(info);
					}
				}
				try {
					// addException keeps no record of earlier reports, so each pass reports every
					// crashed entry listed at that moment.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	Context mContext;

	public AppCrashExceptionObserver(IOnExceptionListener listener,
			Context context) {
		super(listener);
		mContext = context;
	}

	@Override
	protected void localStart() {
		Log.v("", "app crash exception Observer start");
		mRunning = true;
		// Each start creates a new thread over the same runnable.
		mLogThread = new Thread(mLogRunnable);
		mLogThread.start();
	}

	@Override
	protected void localStop() {
		Log.v("", "app crash exception Observer stop");
		mRunning = false;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public String getOccurenceTimeString(long ts) {
		Date date = new Date(ts);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.ms");
		return sdf.format(date);
	}

	/**
	 * Returns "" when the package is not found or its label cannot be read as a String.
	 */
	public String getApplicationName(String pkgName) {
		PackageManager pm = null;
		ApplicationInfo info = null;
		try {
			pm = mContext.getPackageManager();
			info = pm.getApplicationInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String name = "";
		try {
			name = info == null ? "" : (String) pm.getApplicationLabel(info);
		} catch (Exception e) {
		}
		return name;
	}

	final void addException(ActivityManager.ProcessErrorStateInfo info) {
		// Only the CRASHED condition is reported; entries in any other error condition are
		// ignored.
		if (info.condition == ActivityManager.ProcessErrorStateInfo.CRASHED) {
			// Build the message to record.
			ExceptionEventBean bean = new ExceptionEventBean();
			bean.mTimestamp = System.currentTimeMillis();
			if (info.condition == ActivityManager.ProcessErrorStateInfo.CRASHED) {
				bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "应用异常退出");
				bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME,
						getOccurenceTimeString(bean.mTimestamp));
				bean.putEventInfoItem(
						ExceptionEventBean.KEY_REASON,
						info.processName + "(" + getApplicationName(info.processName)
								+ ")");
				mListener.onExceptionHappen(bean, true);
			}
		}
	}

}
