package com.talletia.traffic.service;

import android.os.Binder;

import com.talletia.traffic.beans.TrafficSnapshot;

class ServiceBinder extends Binder implements TrafficStatsManager {
	final TrafficStatsService service;
	private TrafficStatsManager snapshotListener;

	ServiceBinder(TrafficStatsService service) {
		this.service = service;
	}

	void setSnapshotListener(TrafficStatsManager listener) {
		this.snapshotListener = listener;
	}

	@Override
	public TrafficSnapshot getSnapshot(String application, long startTime, long endTime) {
		return snapshotListener == null ? null : snapshotListener.getSnapshot(application, startTime, endTime);
	}
}
