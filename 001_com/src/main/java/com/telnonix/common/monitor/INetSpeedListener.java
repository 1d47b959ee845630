package com.telnonix.common.monitor;

import android.util.SparseArray;

import com.telnonix.airrunner.sensor.utils.NativeTrafficBean;
import com.telnonix.dao.SpeedBean;

/**
 * I Net Speed Listener
 */
public interface INetSpeedListener {
	/**
	 * 应用流量通知,数据量少
	 */
	public void onAppNetSpeedChanged(SparseArray<SpeedBean> sparseArray);

	/**
	 * 流量通知
	 */
	public void onTrafficSpeedChanged(SparseArray<NativeTrafficBean> sparseArray);
}
