package com.telnonix.exception.cpu;

import com.telnonix.exception.ExceptionEventBean;

/**
 * A CPU occupancy exception: the rate, its threshold and period, the top app and the top sample.
 */
public class RateEventRawInfo extends ExceptionEventBean {
	public int mRateThreshould;
	public int mUsagePeriod;
	public int mUsageRate;
	public AppInfo mAppInfo;
	public TopInfo cpuInfo;
}
