package com.telnonix.common.monitor;

import android.util.SparseArray;

import com.telnonix.dao.NetTrafficBean;

/**
 * I Traffic Listener
 */
public interface ITrafficListener {
	/**
	 * 流量通知
	 */
	public void onTrafficChanged(SparseArray<NetTrafficBean> arraylist);
}
