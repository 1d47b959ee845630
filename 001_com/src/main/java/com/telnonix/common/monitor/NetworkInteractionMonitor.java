package com.telnonix.common.monitor;

import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.exception.base.INetworkInteractionListener;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.monitorservice.SettingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Network switches (type before and after, as from NetworkChangeManager) with the flight-mode
 * state, for the INetworkInteractionListeners.
 */
public class NetworkInteractionMonitor extends AbsMonitor implements INetworkChangeListener {
	private static NetworkInteractionMonitor instance;
	private final BroadcastMonitor broadcastMonitor;
	final CellMonitor cellMonitor;
	private final List<INetworkInteractionListener> listeners = new ArrayList<INetworkInteractionListener>();
	private int lastType = -1;

	private NetworkInteractionMonitor(BroadcastMonitor broadcastMonitor, CellMonitor cellMonitor) {
		this.broadcastMonitor = broadcastMonitor;
		this.cellMonitor = cellMonitor;
	}

	public static synchronized NetworkInteractionMonitor createInstance(BroadcastMonitor broadcastMonitor,
			CellMonitor cellMonitor) {
		if (instance == null) {
			instance = new NetworkInteractionMonitor(broadcastMonitor, cellMonitor);
		}
		return instance;
	}

	public synchronized void addListener(INetworkInteractionListener l) { listeners.add(l); }
	public synchronized void removeListener(INetworkInteractionListener l) { listeners.remove(l); }

	@Override
	protected boolean localStart() {
		broadcastMonitor.addNetworkChangeListener(this);
		return true;
	}

	@Override
	protected void localStop() {
		broadcastMonitor.removeNetworkChangeListener(this);
	}

	@Override
	public void onNetworkChanged(int networkType, boolean isConnected) {
		int from = lastType;
		lastType = networkType;
		if (from == networkType) {
			return;
		}
		boolean flight = MonitorService.mContext != null && SettingInfo.isAirplaneModeOn(MonitorService.mContext);
		List<INetworkInteractionListener> copy;
		synchronized (this) {
			copy = new ArrayList<INetworkInteractionListener>(listeners);
		}
		for (INetworkInteractionListener l : copy) {
			l.onNetworkChange(from, networkType, flight);
		}
	}
}
