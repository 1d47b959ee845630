package com.telnonix.monitorservice.wifi;

/**
 * One wifi connection sample (new_wifi_test table); signalId is its time.
 */
public class WifiMsgBean {
	public long eventTime;
	public long signalId;
	public String ipAddress;
	public String apMacAddress;
	public String macAddress;
	public int rssi;
	public String ssid;
	public int channel;
}
