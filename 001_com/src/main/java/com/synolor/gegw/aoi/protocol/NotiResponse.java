package com.synolor.gegw.aoi.protocol;

/**
 * NRSP: status response to a NOTI ("NRSP AOP/2.0 200 OK").
 */
public class NotiResponse extends InfoResponse {
	public AoiMethod getType() {
		return AoiMethod.NRSP;
	}
}
