package com.telnonix.exception.cpu;

/**
 * Total and idle CPU jiffies from /proc/stat.
 */
public class CPUTime {
	private long totalTime;
	private long idleTime;

	public long getTotalTime() { return totalTime; }
	public void setTotalTime(long totalTime) { this.totalTime = totalTime; }
	public long getIdleTime() { return idleTime; }
	public void setIdleTime(long idleTime) { this.idleTime = idleTime; }
}
