package com.talletia.traffic.service;

import com.talletia.traffic.beans.TrafficSnapshot;
import com.talletia.traffic.component.database.SnapshotStore;

/**
 * 从服务缓存的快照中汇总，缓存为空时先从数据库加载
 */
class SnapshotListener implements TrafficStatsManager {
	final TrafficStatsService service;

	SnapshotListener(TrafficStatsService service) {
		this.service = service;
	}

	@Override
	public TrafficSnapshot getSnapshot(String application, long startTime, long endTime) {
		if (TrafficStatsService.getSnapshotMap() == null) {
			TrafficStatsService.setSnapshotMap(TrafficStatsService.getStore(service).getSnapshotMap());
		}
		return SnapshotStore.sumSnapshot(TrafficStatsService.getSnapshotMap(), application, startTime, endTime);
	}
}
