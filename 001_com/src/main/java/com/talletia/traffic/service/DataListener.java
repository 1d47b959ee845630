package com.talletia.traffic.service;

import android.content.Intent;

import com.talletia.traffic.beans.TrafficManager;
import com.talletia.traffic.beans.TrafficSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存新采集的快照，更新缓存并广播数据变化
 */
class DataListener implements TrafficManager.OnTrafficDataListener {
	final TrafficStatsService service;

	DataListener(TrafficStatsService service) {
		this.service = service;
	}

	@Override
	public void onTrafficData(List<TrafficSnapshot> snapshots) {
		if (snapshots.isEmpty()) {
			return;
		}
		HashMap<String, List<TrafficSnapshot>> map = TrafficStatsService.getSnapshotMap();
		if (map == null) {
			map = TrafficStatsService.setSnapshotMap(TrafficStatsService.getStore(service).getSnapshotMap());
		}
		for (TrafficSnapshot s : snapshots) {
			TrafficStatsService.getStore(service).addSnapshot(s);
			List<TrafficSnapshot> list = map.get(s.getApplication());
			if (list == null) {
				list = new ArrayList<TrafficSnapshot>();
				map.put(s.getApplication(), list);
			}
			list.add(s);
		}
		Intent intent = new Intent(TrafficStatsService.ACTION_TRAFFICSTATS);
		intent.addCategory(TrafficStatsService.CATEGORY_DATACHANGED);
		service.sendBroadcast(intent);
	}
}
