package com.telnonix.monitorservice.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.monitorservice.AbsMonitor;

/**
 * Stores a wifi sample whenever the connection or its signal changes; the latest one is kept.
 */
public class WifiMsgMonitor extends AbsMonitor {
	private static WifiMsgMonitor instance;
	private final Context context;
	private WifiMsgBean curWifiMsg;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			collect();
		}
	};

	private WifiMsgMonitor(Context context) {
		this.context = context;
	}

	public static synchronized WifiMsgMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new WifiMsgMonitor(context.getApplicationContext());
		}
		return instance;
	}

	/** null until the monitor was created */
	public static synchronized WifiMsgMonitor getInstance() {
		return instance;
	}

	public WifiMsgBean getCurWifiMsg() {
		return curWifiMsg;
	}

	@Override
	protected boolean localStart() {
		IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
		collect();
		return true;
	}

	@Override
	protected void localStop() {
		context.unregisterReceiver(receiver);
	}

	void collect() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		if (info == null || info.getNetworkId() == -1) {
			curWifiMsg = null;
			return;
		}
		WifiMsgBean b = new WifiMsgBean();
		b.eventTime = System.currentTimeMillis();
		b.signalId = b.eventTime;
		b.ipAddress = NetworkUtils.getIpAddress();
		b.apMacAddress = info.getBSSID();
		b.macAddress = info.getMacAddress();
		b.rssi = info.getRssi();
		b.ssid = info.getSSID();
		b.channel = info.getFrequency();
		curWifiMsg = b;
		try {
			new WifiMsgDao().insert(b);
		} catch (Exception e) {
		}
	}
}
