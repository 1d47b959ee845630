/*
 * Turns connectivity-change broadcasts into a network code and a connected flag, and passes both
 * to INetworkChangeListeners. Wi-Fi is checked first, with SSIDs starting with CMCC reported as
 * their own code; then mobile; otherwise no network. The last result is kept in fields so that a
 * newly added listener is told the current state at once.
 */
package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telnonix.airrunner.sensor.utils.NativeTrafficBean;
import com.telnonix.exception.base.INetworkChangeListener;

/**
 * Network Change Manager
 */
public class NetworkChangeManager extends AbsBrodcastManager<INetworkChangeListener> {

	public NetworkChangeManager(Context context, BroadcastReceiver receiver) {
		super(context, receiver);
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// The shared receiver delivers every action to this manager, so anything other than a
		// connectivity change is ignored.
		boolean isConnectivityAction = ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
		try {

			if (isConnectivityAction) {

				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
				/** 手机当前连接的网络 */
				int curNetwork = this.curNetwork;
				/** 手机是否有网络 */
				if (NetworkInfo.State.CONNECTED == wifi) {
					WifiInfo connectionInfo = ((WifiManager) context
							.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
					// If Wi-Fi is connected but no SSID is readable, curNetwork keeps its previous
					// code while connected becomes true.
					if (connectionInfo != null && connectionInfo.getSSID() != null) {
						// Allows an optional leading quote, since getSSID may return the name
						// quoted, then CMCC or cmcc. Example: "\"CMCC-EDU\"" matches; "\"Cmcc\""
						// does not.
						if (connectionInfo.getSSID().matches("\"?((CMCC)|(cmcc)).*")) {
							curNetwork = NativeTrafficBean.NETWORK_CMCC;
						} else {
							curNetwork = NativeTrafficBean.NETWORK_WIFI;
						}
					}
					connected = true;
				} else {
					NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
					if (NetworkInfo.State.CONNECTED == mobile) {
						connected = true;
						curNetwork = NativeTrafficBean.NETWORK_MOBILE;
					} else {
						connected = false;
						curNetwork = NativeTrafficBean.NETWORK_NONET;
					}
				}

				// Listeners are called before the field is updated, so during the callbacks
				// this.curNetwork still holds the old code.
				notifyAllListener(curNetwork, connected);
				this.curNetwork = curNetwork;
			}
		} catch (Exception e) {
			// Exceptions are printed and the stored state stays as it was.
			e.printStackTrace();
		}

	}

	/** 通知监听者 回调 */
	private void notifyAllListener(int curNetwork, boolean connected) {
		// Uses the same lock as addListener and removeListener, so the list cannot change during
		// the loop.
		synchronized (listeners) {
			for (INetworkChangeListener listener : listeners) {
				listener.onNetworkChanged(curNetwork, connected);
			}
		}
	}

	@Override
	protected void initActions() {
		// Connectivity changes are the only action this manager registers for.
		addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	/** 是否连接网络 */
	private boolean connected = false;
	/** 当前连接的网络 */
	private int curNetwork = NativeTrafficBean.NETWORK_NONET;

	@Override
	protected void onAddListener(INetworkChangeListener nc) {
		super.onAddListener(nc);
		// Runs inside addListener's lock. Until the first broadcast arrives it reports
		// NETWORK_NONET and false.
		nc.onNetworkChanged(this.curNetwork, this.connected);
	}

}
