package com.telnonix.dao;

/**
 * Crashes of one app in one record (app_crash_count table).
 */
public class AppCrashCountBean {
	public String packName;
	public long timestamp;
	public int crashCount;
}
