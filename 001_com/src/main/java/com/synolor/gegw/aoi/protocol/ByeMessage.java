package com.synolor.gegw.aoi.protocol;

/**
 * BYE: ends the session; only MSEQ.
 */
public class ByeMessage extends AoiBaseMessage {
	public AoiMethod getType() {
		return AoiMethod.BYE;
	}

	public void validate() {
	}

	public byte[] toBytes() {
		StringBuilder result = buildHeader();
		appendHeader(result, "MSEQ", getHexMseq());
		result.append("\r\n");
		return result.toString().getBytes();
	}
}
