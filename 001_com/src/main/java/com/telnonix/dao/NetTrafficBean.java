package com.telnonix.dao;

/**
 * Traffic of one uid: received and sent bytes.
 */
public class NetTrafficBean {
	public int uid;
	public long rxBytes;
	public long txBytes;
}
