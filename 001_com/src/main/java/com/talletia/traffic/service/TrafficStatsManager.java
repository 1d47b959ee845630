package com.talletia.traffic.service;

import com.talletia.traffic.beans.TrafficSnapshot;

/**
 * 流量统计服务对外接口（绑定服务得到）
 */
public interface TrafficStatsManager {
	TrafficSnapshot getSnapshot(String application, long startTime, long endTime);
}
