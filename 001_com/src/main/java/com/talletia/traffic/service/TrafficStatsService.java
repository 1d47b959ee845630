/*
 * Runs as a bound and started Android service that gathers traffic data. onCreate prepares
 * ThreadUtil, gives the binder a SnapshotListener, registers a DataListener with TrafficManager
 * and starts it; onDestroy stops it. Each start command spawns an UploadThread. Package-level
 * static accessors share the snapshot map and this service's store with other classes in the
 * package.
 */
package com.talletia.traffic.service;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.talletia.traffic.beans.TrafficSnapshot;
import com.talletia.traffic.beans.TrafficManager;
import com.talletia.traffic.component.database.SnapshotStore;
import com.talletia.traffic.component.database.DatabaseHelper;
import com.talletia.traffic.util.ThreadUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 流量统计服务。
 * 
 * 
 */
public class TrafficStatsService extends Service {
	public static final String EXTRA_APPLICATION = "application";
	public static final String EXTRA_DELTA_RX = "delta_rx";
	public static final String EXTRA_DELTA_TX = "delta_tx";
	public static final String EXTRA_DELTA_SPAN = "delta_span";

	public static final String ACTION_TRAFFICSTATS = "com.talletia.stats.service.Action.TrafficStats";
	/**
	 * TrafficSpeedControl.getNetSpeedData compares its action argument against the changed,
	 * removed and cleared values.
	 */
	public static final String CATEGORY_DATACHANGED = "com.talletia.stats.service.Category.SnapshotChanged";
	public static final String CATEGORY_DATALOADED = "com.talletia.stats.service.Category.SnapshotLoaded";
	public static final String CATEGORY_DATACLEARED = "com.talletia.stats.service.Category.SnapshotCleared";
	public static final String CATEGORY_DATAREMOVED = "com.talletia.stats.service.Category.SnapshotRemoved";

	/**
	 * Created during construction with the service as the helper's context; getStore hands it to
	 * other classes in the package.
	 */
	private final SnapshotStore store = new SnapshotStore(new DatabaseHelper(
			this));

	private final ServiceBinder binder = new ServiceBinder(this);

	/**
	 * Static, so the map outlives any single service instance and is shared by every caller of the
	 * accessors.
	 */
	private static HashMap<String, List<TrafficSnapshot>> snapshotMap;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ThreadUtil.init(this);

		Log.d("Debug", "启动流量统计服务。");

		binder.setSnapshotListener(new SnapshotListener(this));

		// 启动服务
		TrafficManager.instance.addDataListener(new DataListener(this));
		TrafficManager.start(this);
	}

	@Override
	public void onDestroy() {
		// 停止服务
		super.onDestroy();
		TrafficManager.stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		final SharedPreferences sp = getSharedPreferences("for_upload",
				MODE_PRIVATE);

		// A new thread starts on every start command, so uploads from repeated starts can overlap.
		Thread t = new UploadThread(this, intent, am, sp);
		t.start();
		// START_REDELIVER_INTENT asks Android to recreate the service and resend the last intent
		// if the process is killed.
		return START_REDELIVER_INTENT;
	}

	static HashMap getSnapshotMap() {
		return snapshotMap;
	}

	/**
	 * Returns the map it was given, so a caller can store and use it in one expression.
	 */
	static HashMap setSnapshotMap(HashMap snapshotMap) {
		TrafficStatsService.snapshotMap = snapshotMap;
		return snapshotMap;
	}

	static SnapshotStore getStore(TrafficStatsService service) {
		return service.store;
	}

}
