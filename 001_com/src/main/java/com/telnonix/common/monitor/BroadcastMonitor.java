/*
 * Singleton that owns one BroadcastReceiver and passes every intent it receives to each attached
 * manager: one for package changes and one for network changes. Each manager filters by its own
 * actions. Managers sit in a static map keyed by class name. Listener calls go to a specific
 * manager, which registers the shared receiver with its filter. localStart re-attaches both
 * managers, registers them and a receiver for a service-time broadcast; localStop unregisters all
 * of them and clears the map. The service-time receiver stores a clock offset that getSystemTime
 * adds to the device time.
 */
package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.CommonPreference;

import java.util.HashMap;

public class BroadcastMonitor extends AbsMonitor {

	/**
	 * BroadcastReceiver
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every manager sees every intent; each decides in its own onReceive whether the
			// action concerns it.
			for (AbsBrodcastManager mgr : mgrs.values()) {
				mgr.onReceive(context, intent);
			}

		}
	};

	Handler mHandler;
	/**
	 * 单例的实例
	 */
	private static BroadcastMonitor instance = null;

	/**
	 * 获取单例
	 */
	public static BroadcastMonitor getInstance(Context context) {
		if (instance == null) {
			// Not synchronized; the first context wins.
			instance = new BroadcastMonitor(context);
		}
		return instance;
	}

	/**
	 * hashmap of mgrs
	 */
	static HashMap<String, AbsBrodcastManager> mgrs;

	private static Context context;

	private PackageChangeManager packageChangeManager;

	private NetworkChangeManager networkChangeManager;

	private BroadcastMonitor(Context context) {
		// The map is static, so constructing the instance resets it.
		mgrs = new HashMap<String, AbsBrodcastManager>();
		mHandler = new Handler(context.getMainLooper());
		BroadcastMonitor.context = context;
		updatetimereceiver = new UpdateServiceTimeBroadcastReceiver();
		setContext(context);

	}

	private void setContext(Context context) {
		mgrs.clear();
		attachMgrs(context);
	}

	/**
	 * attachMgrs
	 */
	private void attachMgrs(Context context) {
		packageChangeManager = new PackageChangeManager(context, receiver);
		networkChangeManager = new NetworkChangeManager(context, receiver);
		attachMgr(packageChangeManager);
		attachMgr(networkChangeManager);
	}

	private void attachMgr(AbsBrodcastManager abm) {
		// The key is the class name, so there is at most one manager per class, and attaching
		// again replaces the entry.
		mgrs.put(abm.getClass().toString(), abm);
	}

	@Override
	protected boolean localStart() {
		synchronized (mgrs) {
			// Re-attaching is needed because localStop clears the map; the same manager instances
			// go back in.
			attachMgr(packageChangeManager);
			attachMgr(networkChangeManager);
			for (AbsBrodcastManager mgr : mgrs.values()) {
				mgr.reg();
			}
		}
		// Listens for the fixed action "BROADCAST_UPDATE_SERVICE_TIME", which carries the time
		// offset.
		context.registerReceiver(updatetimereceiver, new IntentFilter(
				"BROADCAST_UPDATE_SERVICE_TIME"));
		return true;
	}

	@Override
	protected void localStop() {
		synchronized (mgrs) {
			for (AbsBrodcastManager mgr : mgrs.values()) {
				mgr.unreg();
			}
			// Managers stay referenced by their fields, so the next localStart can attach them
			// again.
			mgrs.clear();
		}
		context.unregisterReceiver(updatetimereceiver);
	}

	/**
	 * 添加监听器
	 */
	private void addListener(AbsBrodcastManager mgr, Object listener) {
		// Null-guarded so callers before construction has finished attaching managers do nothing.
		if (mgr != null) {
			mgr.addListener(listener);
		}
	}

	/**
	 * 移除监听器
	 */
	private void removeListener(AbsBrodcastManager mgr, Object listener) {
		if (mgr != null) {
			mgr.removeListener(listener);
		}
	}

	public void addPackChangeListener(IPackChangeListener listener) {
		addListener(packageChangeManager, listener);
	}

	public void removePackChangeListener(IPackChangeListener listener) {
		removeListener(packageChangeManager, listener);
	}

	public void addNetworkChangeListener(INetworkChangeListener listener) {
		addListener(networkChangeManager, listener);
	}

	public void removeNetworkChangeListener(INetworkChangeListener listener) {
		removeListener(networkChangeManager, listener);
	}

	/**
	 * Offset in milliseconds added to System.currentTimeMillis; 0 means none is known.
	 */
	static public long diffvalue = 0;

	private UpdateServiceTimeBroadcastReceiver updatetimereceiver;

	private class UpdateServiceTimeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("BROADCAST_UPDATE_SERVICE_TIME".equals(intent.getAction())) {
				// A missing extra gives 0, which getSystemTime treats as unset.
				diffvalue = intent.getLongExtra("diffvalue", 0);
			}
		}
	}

	public static long getSystemTime() {
		// A 0 offset falls back to the stored "ShareDataAppdiffvalue" setting. If that is also 0,
		// the plain clock is returned. Example: an offset of 3000 returns now + 3000 ms. An exact
		// offset of 0 repeats the lookup on every call.
		if (diffvalue == 0) {
			if (context != null) {
				diffvalue = CommonPreference.getLongSettingValue(context,
						"ShareDataAppdiffvalue", 0L);
			}
		}
		if (diffvalue != 0) {
			return System.currentTimeMillis() + diffvalue;
		} else {
			return System.currentTimeMillis();
		}
	}
}
