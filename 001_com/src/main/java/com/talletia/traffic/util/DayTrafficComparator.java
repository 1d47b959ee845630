package com.talletia.traffic.util;

import com.talletia.traffic.beans.AppTrafficInfo;

import java.util.Comparator;

/**
 * 按流量从大到小排序
 */
class DayTrafficComparator implements Comparator<AppTrafficInfo> {
	final TrafficUtilImpl util;
	final SortType sType;

	DayTrafficComparator(TrafficUtilImpl util, SortType sType) {
		this.util = util;
		this.sType = sType;
	}

	@Override
	public int compare(AppTrafficInfo a, AppTrafficInfo b) {
		long x = sType == SortType.Traffic_Wifi ? a.getWifiTotalValue() : a.getMobileTotalValue();
		long y = sType == SortType.Traffic_Wifi ? b.getWifiTotalValue() : b.getMobileTotalValue();
		return x < y ? 1 : (x == y ? 0 : -1);
	}
}
