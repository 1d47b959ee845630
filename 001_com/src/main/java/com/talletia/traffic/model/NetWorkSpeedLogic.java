package com.talletia.traffic.model;

import com.talletia.traffic.beans.NetWorkSpeedInfo;

import java.util.List;

/**
 * 提速包逻辑
 */
class NetWorkSpeedLogic {
	/** 返回已订购提速包的下标，都未订购返回-1 */
	static int checkIsOrder(List<NetWorkSpeedInfo> infos) {
		for (int i = 0; i < infos.size(); i++) {
			if (NetWorkSpeedInfo.NETWORK_SPEED_PACKAGE_ORDERED_1.equals(infos.get(i).getOrderStatus())) {
				return i;
			}
		}
		return -1;
	}
}
