/*
 * Samples overall CPU usage from native counters on a background thread and pushes a TopInfo to
 * registered ICpuListener objects. The listener list drives the lifecycle: adding the first
 * listener starts or restarts the thread, and removing the last one stops it and drops the cached
 * info. Each loop pass calls getCpuUsage, whose sleep of MONITOR_TIME sets the pace, so listeners
 * hear roughly every five seconds. The list object is the lock for changes to the list and for
 * notifying listeners.
 */
package com.telnonix.exception.cpu;

import android.content.Context;
import android.util.Log;

import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.sensor.common.NativeLib;

import java.util.ArrayList;
import java.util.Iterator;

public class CpuMonitor extends AbsMonitor {

	private static final String TAG = "CpuMonitor";
	public static final long MONITOR_TIME = 5 * 1000;

	private Context context;

	/**
	 * Static, so the previous sample is shared by every CpuMonitor instance and each measurement
	 * is the delta since the last call from any of them.
	 */
	private static CPUTime startTime = null;

	private MonitorThread monitorThread = null;

	private ArrayList<ICpuListener> proccesslisteners;

	private Object lockObj = new Object();

	private TopInfo lastTopInfo;

	private int cpu_usage = 0;

	public int get_cpu_usage() {
		return cpu_usage;
	}

	public CpuMonitor(Context context) {
		this.context = context;
		proccesslisteners = new ArrayList<ICpuListener>();
		TopColumnIndex.loadTopCommandColumn(context);
	}

	/**
	 * Null and duplicate listeners are ignored. With exactly one listener after the add, the
	 * thread is replaced directly through localStart if already running, otherwise start() is
	 * called. A new listener gets the cached lastTopInfo at once, if there is one.
	 */
	public void addAppCpuListener(ICpuListener listener) {
		if (listener != null) {
			synchronized (proccesslisteners) {
				if (!proccesslisteners.contains(listener)) {
					proccesslisteners.add(listener);
					if (proccesslisteners.size() == 1) {
						if (this.isRunning()) {
							this.localStart();
						} else {
							this.start();
						}
					}
					if (lastTopInfo != null) {
						listener.onCpuChange(lastTopInfo);
					}
				}
			}
		}
	}

	public void removeAppCpuListener(ICpuListener listener) {
		synchronized (proccesslisteners) {
			proccesslisteners.remove(listener);
			if (proccesslisteners.size() == 0) {
				// Cleared so a listener added later is not handed info from before the monitor
				// stopped.
				lastTopInfo = null;
				if (this.isRunning()) {
					this.stop();
				} else {
					this.localStop();
				}
			}
		}
	}

	@Override
	protected boolean localStart() {
		// stopThread only clears a flag, so the old thread can still finish its current pass after
		// the new one starts.
		if (monitorThread != null)
			monitorThread.stopThread();
		monitorThread = new MonitorThread();
		monitorThread.start();
		return true;
	}

	@Override
	protected void localStop() {
		if (monitorThread != null)
			monitorThread.stopThread();

	}

	private class MonitorThread extends Thread {
		public boolean isRunning = false;

		public void run() {
			Log.v(TAG, "start");
			isRunning = true;
			monitor();
			Log.v(TAG, "stop");
		}

		public void stopThread() {
			isRunning = false;
		}

		private void monitor() {
			Log.v(TAG, "proccesslisteners size is:" + proccesslisteners.size());
			// Exits when the flag is cleared or the list empties; an exception is logged and the
			// loop keeps going.
			while (isRunning && proccesslisteners.size() > 0) {
				try {
										
					getCpuUsage();
					TopInfo info = new TopInfo();
					
					if (info != null) {
						lastTopInfo = info;
					}
					if (lastTopInfo != null) {
						synchronized (proccesslisteners) {
							Iterator<ICpuListener> iter = proccesslisteners
									.iterator();
							while (iter.hasNext()) {
								ICpuListener listener = iter.next();
								listener.onCpuChange(lastTopInfo);
							}
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, "", ex);
				}
			}
		}
	}

	public TopInfo getTopInfo() {
		return TopInfo.getTopInfo(context);
	}

	/**
	 * Failures are printed and leave cpuTime unchanged.
	 */
	private static void getCPUTime(CPUTime cpuTime) {
		try {
			NativeLib.getCpuInfo();
			cpuTime.setIdleTime(NativeLib.getCpuIdleTime());
			cpuTime.setTotalTime(NativeLib.getCpuTotalTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Usage is the busy share of the time elapsed between the previous sample and this one.
	 * Example: total delta 1000 and idle delta 250 give (1000 - 250) / 1000 * 100 = 75. A zero
	 * total gives 0, and a result outside 0..100 falls back to the last stored cpu_usage. The new
	 * sample becomes the baseline for the next call.
	 */
	public int getCPUUsage() {
		CPUTime endTime = new CPUTime();
		int usage = 0;
		if (startTime == null) {
			startTime = new CPUTime();
			getCPUTime(startTime);
		}
		try {
			Thread.sleep(MONITOR_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		getCPUTime(endTime);
		long total = endTime.getTotalTime() - startTime.getTotalTime();
		long idle = endTime.getIdleTime() - startTime.getIdleTime();
		if (total == 0) {
			usage = 0;
		} else {
			usage = (int) (((double) (total - idle)) / total * 100);

		}
		if (usage > 100 || usage < 0) {
			usage = cpu_usage;
		}
		startTime = endTime;
		return usage;
	}

	public int getCpuUsage() {
		
		cpu_usage = getCPUUsage();
	
		return cpu_usage;
	}
}
