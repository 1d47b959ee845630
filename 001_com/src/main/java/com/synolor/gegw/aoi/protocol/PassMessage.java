package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * PASS: asks the gateway for a passkey for the client ID ("LID=...").
 */
public class PassMessage extends AoiBaseMessage {
	private String id;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public AoiMethod getType() {
		return AoiMethod.PASS;
	}

	public void validate() throws AOIProtocolException {
		if (id == null) throw new AOIProtocolException(StatusCode._401);
	}

	public byte[] toBytes() throws AOIProtocolException {
		validate();
		StringBuilder result = buildHeader();
		appendHeader(result, "ID", id);
		appendHeader(result, "MSEQ", getHexMseq());
		result.append("\r\n");
		return result.toString().getBytes();
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		id = (String) params.get("ID");
	}
}
