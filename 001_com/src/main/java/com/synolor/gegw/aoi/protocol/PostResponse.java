package com.synolor.gegw.aoi.protocol;

/**
 * PRSP: status response to a POST ("PRSP AOP/2.0 200 OK").
 */
public class PostResponse extends InfoResponse {
	public AoiMethod getType() {
		return AoiMethod.PRSP;
	}
}
