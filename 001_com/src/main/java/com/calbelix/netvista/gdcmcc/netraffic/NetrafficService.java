/*
 * Runs the Netraffic engine as a started Android service and reacts to connectivity changes.
 * onCreate installs a crash handler, gives the Netraffic singleton this context, registers
 * connectionReceiver and starts the engine. onStartCommand stores the current network type for the
 * receiver to compare against. onDestroy stops the engine, releases the receiver and exits
 * SystemManager.
 */
package com.calbelix.netvista.gdcmcc.netraffic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.calbelix.netvista.gdcmcc.common.SystemManager;

import java.util.ArrayList;

public class NetrafficService extends Service {
	public static final String TAG = "NetrafficService";
	static Netraffic netraffic = null;

	String lastNetworkType;

	/**
	 * On WiFi it starts the result-report thread. A switch to a different 2G, 3G or 4G type is
	 * recorded, and when mTriggerType is 2 a one-route TCP ping starts.
	 */
	public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String networkType = SystemManager.getInstance().getNetworkConnectionMode();

			if (networkType != null) {
				if (networkType.equals("WiFi")) {
					if (netraffic != null) {
						Log.d(TAG, "connectionReceiver changed wifi,will to report backup result");
						netraffic.startReportResultThread();
					}
				}
				// WiFi never updates lastNetworkType. So 3G, then WiFi, then 3G adds no item, but
				// 3G then 4G does.
				if (!networkType.equals(lastNetworkType) && (networkType.equals("2G") || networkType.equals("3G") || networkType.equals("4G"))) {
					lastNetworkType = networkType;
					netraffic.addNetStateChangedItem(networkType);
					if (netraffic.mTriggerType == 2) {
						Log.d(TAG, "network changed.and start tcp ping");
						PingTest pingTest = netraffic.mPingTest;
						ArrayList<PingTest.TestHolder> routes = new ArrayList<PingTest.TestHolder>();
						// TestHolder is an inner class, so it is created through pingTest and
						// reuses that test's URL and port.
						PingTest.TestHolder holder = pingTest.new TestHolder();
						holder.desturl = pingTest.mDestUrl;
						holder.port = pingTest.mDestPort;
						routes.add(holder);
						pingTest.doPingSocketTest(routes);
					}

				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "NetrafficService create");

		// Applies to every thread without its own handler. Uncaught exceptions are printed and then
		// passed to the previous default handler, or the process is ended if there was none.
		final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				if (previousHandler != null) {
					previousHandler.uncaughtException(thread, ex);
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});

		netraffic = Netraffic.getInstance();

		netraffic.setContext(NetrafficService.this);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(connectionReceiver, mFilter);
		if (netraffic != null) {
			netraffic.startNetraffic();
		}

	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "NetrafficService destroy");
		if (netraffic != null) {
			netraffic.stopNetraffic();
			netraffic = null;
		}

		// If the receiver is not registered, the IllegalArgumentException is printed and
		// connectionReceiver keeps its value.
		try {
			unregisterReceiver(connectionReceiver);

			connectionReceiver = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		SystemManager.getInstance().exit();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "NetrafficService onStart");

		if (intent != null) {
			intent.getBooleanExtra("AutoCap", false);
		}
		// Seeds the comparison value, so a broadcast that repeats this mobile type is not treated
		// as a change.
		lastNetworkType = SystemManager.getInstance().getNetworkConnectionMode();

		return super.onStartCommand(intent, flags, startId);
	}

}
