package com.talletia.traffic.beans;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时采集整机（""）和各应用的流量增量，按当前网络记为移动或WiFi流量，交给监听者
 */
public class TrafficManager {
	public static final TrafficManager instance = new TrafficManager();
	static final long INTERVAL = 10 * 1000;

	public interface OnTrafficDataListener {
		void onTrafficData(List<TrafficSnapshot> snapshots);
	}

	private final List<OnTrafficDataListener> listeners = new ArrayList<OnTrafficDataListener>();
	private final HashMap<String, long[]> last = new HashMap<String, long[]>();
	private Timer timer;
	private long lastTime;

	public synchronized void addDataListener(OnTrafficDataListener listener) {
		listeners.add(listener);
	}

	public static synchronized void start(final Context context) {
		if (instance.timer != null) {
			return;
		}
		instance.timer = new Timer("TrafficManager", true);
		instance.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				instance.sample(context.getApplicationContext());
			}
		}, 0, INTERVAL);
	}

	public static synchronized void stop() {
		if (instance.timer != null) {
			instance.timer.cancel();
			instance.timer = null;
		}
		instance.last.clear();
	}

	void sample(Context context) {
		long now = System.currentTimeMillis();
		long span = lastTime == 0 ? 0 : now - lastTime;
		lastTime = now;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
		boolean wifi = net != null && net.getType() == ConnectivityManager.TYPE_WIFI;
		List<TrafficSnapshot> result = new ArrayList<TrafficSnapshot>();
		add(result, "", TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes(), wifi, now, span);
		for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
			add(result, app.packageName, TrafficStats.getUidRxBytes(app.uid), TrafficStats.getUidTxBytes(app.uid), wifi, now, span);
		}
		List<OnTrafficDataListener> copy;
		synchronized (this) {
			copy = new ArrayList<OnTrafficDataListener>(listeners);
		}
		for (OnTrafficDataListener l : copy) {
			l.onTrafficData(result);
		}
	}

	private void add(List<TrafficSnapshot> result, String app, long rx, long tx, boolean wifi, long now, long span) {
		if (rx < 0 || tx < 0) {
			return;
		}
		long[] prev = last.put(app, new long[] {rx, tx});
		if (prev == null || (rx == prev[0] && tx == prev[1])) {
			return;
		}
		long drx = Math.max(0, rx - prev[0]), dtx = Math.max(0, tx - prev[1]);
		result.add(wifi ? new TrafficSnapshot(app, now, span, 0, 0, drx, dtx)
				: new TrafficSnapshot(app, now, span, drx, dtx, 0, 0));
	}
}
