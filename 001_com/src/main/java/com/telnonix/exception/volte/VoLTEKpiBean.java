package com.telnonix.exception.volte;

/**
 * One call: number, start, connect and end time (ms).
 */
public class VoLTEKpiBean {
	public String phoneNumber = "";
	public long callStartTime;
	public long callConnectTime;
	public long callEndndTime;
}
