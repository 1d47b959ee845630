package com.talletia.traffic.model;

import java.util.List;
import java.util.Map;

/**
 * 任务：请求失败时重试 retryCount 次，结果交给 RequestDistribute
 */
class MissionTask implements Runnable {
	final RequestDistribute distribute;
	final short missionCode;
	final int retryCount;
	final Class<?> clazz;
	final Map<String, String> params;

	MissionTask(RequestDistribute distribute, short missionCode, int retryCount, Class<?> clazz, Map<String, String> params) {
		this.distribute = distribute;
		this.missionCode = missionCode;
		this.retryCount = retryCount;
		this.clazz = clazz;
		this.params = params;
	}

	@Override
	public void run() {
		List<?> result = null;
		try {
			distribute.semaphore.acquire();
			for (int i = 0; i <= retryCount && result == null; i++) {
				result = ServiceRequest.request(missionCode, clazz, params, null);
			}
		} catch (InterruptedException e) {
			return;
		} finally {
			distribute.semaphore.release();
		}
		distribute.acceptData(missionCode, result);
	}
}
