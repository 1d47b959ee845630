package com.talletia.traffic.beans;

import android.widget.ImageView;

/**
 * 应用流量信息
 */
public class AppTrafficInfo {
	private ImageView appIcon;
	private String appName;
	private String appPackageId;
	private int uid;
	private long mobileTotalValue;
	private long wifiTotalValue;
	private long mobileRxValue;
	private long mobileTxValue;
	private long wifiRxValue;
	private long wifiTxValue;
	private String mobileTotal;
	private String wifiTotal;

	public ImageView getAppIcon() { return appIcon; }
	public void setAppIcon(ImageView appIcon) { this.appIcon = appIcon; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getAppPackageId() { return appPackageId; }
	public void setAppPackageId(String appPackageId) { this.appPackageId = appPackageId; }
	public int getUid() { return uid; }
	public void setUid(int uid) { this.uid = uid; }
	public long getMobileTotalValue() { return mobileTotalValue; }
	public void setMobileTotalValue(long mobileTotalValue) { this.mobileTotalValue = mobileTotalValue; }
	public long getWifiTotalValue() { return wifiTotalValue; }
	public void setWifiTotalValue(long wifiTotalValue) { this.wifiTotalValue = wifiTotalValue; }
	public long getMobileRxValue() { return mobileRxValue; }
	public void setMobileRxValue(long mobileRxValue) { this.mobileRxValue = mobileRxValue; }
	public long getMobileTxValue() { return mobileTxValue; }
	public void setMobileTxValue(long mobileTxValue) { this.mobileTxValue = mobileTxValue; }
	public long getWifiRxValue() { return wifiRxValue; }
	public void setWifiRxValue(long wifiRxValue) { this.wifiRxValue = wifiRxValue; }
	public long getWifiTxValue() { return wifiTxValue; }
	public void setWifiTxValue(long wifiTxValue) { this.wifiTxValue = wifiTxValue; }
	public String getMobileTotal() { return mobileTotal; }
	public void setMobileTotal(String mobileTotal) { this.mobileTotal = mobileTotal; }
	public String getWifiTotal() { return wifiTotal; }
	public void setWifiTotal(String wifiTotal) { this.wifiTotal = wifiTotal; }
}
