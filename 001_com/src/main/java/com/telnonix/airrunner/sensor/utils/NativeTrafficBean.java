/*
 * Mutable record of one traffic sample for a uid: network type, link counts, sent and received
 * increments, timestamp and two arrays of counters. The constants give uid codes, network types
 * and indexes into packets and counters, whose size COUNTER_SIZE is POS_TRAFFIC_RX plus one. add
 * folds another sample's increments into this one, and clone copies the scalar fields into a new
 * object.
 */
package com.telnonix.airrunner.sensor.utils;

public class NativeTrafficBean {
	
	public static final int SYS_ROOT_UID = 0;
	public static final int SYS_TRAFFIC_UID = -1;
	public static final int LO_TRAFFIC_UID = -3;
	public static final int UNKOWN_UID = -2;
	public static final int UID_UNINSTALL_APP = -6;
	public static final int UID_OTHERS = -5;
	public static final int UID_PORTABLE_HOTSPOT = -4;
	
	public static final int NETWORK_MOBILE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_LO = 2;
	public static final int NETWORK_CMCC = 3;
	public static final int NETWORK_NONET = -1;
	public static final int NETWORK_CONNECTED = 0;
	public static final int NETWORK_DISCONNECTED = 1;
	
	
	public static final int POS_PACKET_TX = 0;
	public static final int POS_PACKET_RX = 1;
	public static final int POS_PACKET_TCP_TX = 2;
	public static final int POS_PACKET_TCP_RX = 3;
	public static final int POS_PACKET_UDP_TX = 4;
	public static final int POS_PACKET_UDP_RX = 5;
	public static final int POS_PACKET_MOBILE_TX = 6;
	public static final int POS_PACKET_MOBILE_RX = 7;
	public static final int POS_TRAFFIC_TX = 8;
	public static final int POS_TRAFFIC_RX = 9;
	
	public static final int COUNTER_SIZE = 10;
	
	public static final int IS_FOREGROUND_FALSE = 0;
	public static final int IS_FOREGROUND_TRUE = 1;
	
	/**
	 * Starts as UNKOWN_UID (-2) until a caller sets it.
	 */
	public int uid = UNKOWN_UID;
	public long txQue;
	public int netType;
	public int netSub;
	public int lastRemoteLinkNum;
	public int remoteLinkNum;
	public int incLinkNum;
	public long txInc;
	public long rxInc;
	public long totalInc;
	public long timestamp;
	public int period;
	public int isForeground = IS_FOREGROUND_FALSE;
	public long txBytesCounter;
	public long rxBytesCounter;
	
	public long[] packets = new long[COUNTER_SIZE];
	public long[] counters = new long[COUNTER_SIZE];
	
	/**
	 * Sums rxInc, txInc, totalInc and remoteLinkNum only; network type, timestamp, byte counters
	 * and both arrays keep this object's values, and a null argument changes nothing.
	 */
	public void add(NativeTrafficBean traffic){
		if(traffic == null){
			return;
		}
		
		this.rxInc += traffic.rxInc;
		this.txInc += traffic.txInc;
		this.totalInc += traffic.totalInc;
		
		this.remoteLinkNum += traffic.remoteLinkNum;
	}
	
	/**
	 * isWifi and isMobile compare netType only; netSub is not consulted.
	 */
	public boolean isWifi(){
		return this.netType == NETWORK_WIFI;
	}
	
	public boolean isMobile(){
		return this.netType == NETWORK_MOBILE;
	}
	
	@Override
	public NativeTrafficBean clone(){
		// The copy gets fresh zeroed packets and counters arrays, and its txQue is left at 0.
		NativeTrafficBean clone = new NativeTrafficBean();
		clone.incLinkNum = this.incLinkNum;
		clone.isForeground = this.isForeground;
		clone.lastRemoteLinkNum = this.lastRemoteLinkNum;
		clone.netSub = this.netSub;
		clone.netType = this.netType;
		clone.period = this.period;
		clone.remoteLinkNum = this.remoteLinkNum;
		clone.rxBytesCounter = this.rxBytesCounter;
		clone.rxInc = this.rxInc;
		clone.timestamp = this.timestamp;
		clone.totalInc = this.totalInc;
		clone.txBytesCounter = this.txBytesCounter;
		clone.txInc = this.txInc;
		clone.uid = this.uid;
		return clone;
	}
	
}
