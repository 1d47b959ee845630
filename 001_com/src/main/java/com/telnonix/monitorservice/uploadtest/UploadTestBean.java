package com.telnonix.monitorservice.uploadtest;

/**
 * Result of one data file upload (new_upload_test table). uploadState 0 success, 1 failure.
 */
public class UploadTestBean {
	public long eventTime;
	public long signalId;
	public long wifiSignalId;
	public int networkType;
	public float avgSpeed;
	public int firstDataDelay;
	public int uploadState;
	public int reason;
	public long uploadTime;
	public String fileName;
	public long fileSize;
}
