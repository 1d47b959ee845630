package com.synolor.gegw.aoi.protocol;

/**
 * INFO from the gateway; only MSEQ.
 */
public class InfoMessage extends ByeMessage {
	public AoiMethod getType() {
		return AoiMethod.INFO;
	}
}
