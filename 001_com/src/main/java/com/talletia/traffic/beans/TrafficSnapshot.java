package com.talletia.traffic.beans;

import java.util.Locale;

/**
 * 流量快照：某应用（""为整机）在 time 之前 span 毫秒内产生的流量增量
 */
public class TrafficSnapshot {
	private String application;
	private long time;
	private long span;
	private long mobileRx;
	private long mobileTx;
	private long wifiRx;
	private long wifiTx;

	public TrafficSnapshot(String application, long time, long span, long mobileRx, long mobileTx, long wifiRx, long wifiTx) {
		this.application = application;
		this.time = time;
		this.span = span;
		this.mobileRx = mobileRx;
		this.mobileTx = mobileTx;
		this.wifiRx = wifiRx;
		this.wifiTx = wifiTx;
	}

	public String getApplication() { return application; }
	public long getTime() { return time; }
	public long getSpan() { return span; }
	public long getMobileRx() { return mobileRx; }
	public long getMobileTx() { return mobileTx; }
	public long getWifiRx() { return wifiRx; }
	public long getWifiTx() { return wifiTx; }

	/** 累加另一快照 */
	public void add(TrafficSnapshot other) {
		span += other.span;
		time = Math.max(time, other.time);
		mobileRx += other.mobileRx;
		mobileTx += other.mobileTx;
		wifiRx += other.wifiRx;
		wifiTx += other.wifiTx;
	}

	public Stats getTrafficStats() {
		return new Stats();
	}

	/** 下行速率统计 */
	public class Stats {
		/** 下行速率(K/S)，span 为0时返回null */
		public String getSpeed() {
			if (span <= 0) {
				return null;
			}
			double kbps = (mobileRx + wifiRx) / 1024.0 / (span / 1000.0);
			return String.format(Locale.US, "%.2f", kbps);
		}
	}

	/** 格式化流量字节数 */
	public static String formatTraffic(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.2fK", bytes / 1024.0);
		} else if (bytes < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fM", bytes / 1024.0 / 1024);
		}
		return String.format(Locale.US, "%.2fG", bytes / 1024.0 / 1024 / 1024);
	}

	@Override
	public String toString() {
		return application + "@" + time + " mobile " + mobileRx + "/" + mobileTx + " wifi " + wifiRx + "/" + wifiTx;
	}
}
