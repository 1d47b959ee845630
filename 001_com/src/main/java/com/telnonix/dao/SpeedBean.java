/*
 * Holds one app's traffic sample copied from a NativeTrafficBean, together with a cell description
 * and a signal value. It turns the byte increments over the sample period into send and receive
 * rates.
 */
package com.telnonix.dao;

import com.telnonix.airrunner.sensor.utils.NativeTrafficBean;

import java.io.Serializable;

public class SpeedBean extends NativeTrafficBean implements Serializable{
	public int id;
	public double send = 0, recv = 0;// byte
	public String appName;
	public String pkgName;
	public String cell = null; // 小区id
	public int signal; // 信号强度
	public int isWatch;
	public int remoteLinkNum;
	public long txQue = 0;
	public long realTx ;
	public long realRx;
	public long realTot;

	public SpeedBean() {
	}

	/**
	 * Traffic fields are copied only when trafficBean is non-null; otherwise the earlier values
	 * stay. Rates: txInc 500 with period 250 gives send = 500 * (1000.0 / 250) = 2000, and period
	 * 0 gives 0 instead of dividing by zero. With no cellBean, cell becomes "0-0-0-0".
	 */
	public void updateData(NativeTrafficBean trafficBean, CellBean cellBean,
			int signal) {
		if (trafficBean != null) {
			this.uid = trafficBean.uid;
			this.totalInc = trafficBean.totalInc;
			this.txInc = trafficBean.txInc;
			this.rxInc = trafficBean.rxInc;
			this.netSub = trafficBean.netSub;
			this.netType = trafficBean.netType;
			this.period = trafficBean.period;
			this.timestamp = trafficBean.timestamp;
			this.rxBytesCounter = trafficBean.rxBytesCounter;
			this.txBytesCounter = trafficBean.txBytesCounter;
			this.send = trafficBean.period == 0 ? 0 : trafficBean.txInc
					* (1000.0 / trafficBean.period);
			this.recv = trafficBean.period == 0 ? 0 : trafficBean.rxInc
					* (1000.0 / trafficBean.period);
			this.remoteLinkNum = trafficBean.remoteLinkNum;
			this.isForeground = trafficBean.isForeground;
		}
		if (cellBean != null) {
			this.cell = cellBean.toString();
		} else {
			this.cell = "0-0-0-0";
		}
		this.signal = signal;
		if (trafficBean != null) {
			this.txQue = trafficBean.txQue;
		}
	}

	/**
	 * Recomputes the rates from this bean's own txInc, rxInc and period, using the same formula
	 * and zero-period rule as updateData.
	 */
	public void refreshSpeed() {
		this.send = this.period == 0 ? 0 : this.txInc
				* (1000.0 / this.period);
		this.recv = this.period == 0 ? 0 : this.rxInc
				* (1000.0 / this.period);

	}
}
