/*
 * Serialises and parses a QSP query holding a single ID beside the MSEQ header. validate requires
 * the ID (status 401), and toBytes writes ID then MSEQ after the start line.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

public class SpQuery extends AoiBaseMessage {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public AoiMethod getType() {
		return AoiMethod.QSP;
	}

	@Override
	public void validate() throws AOIProtocolException {
		if (id == null) {
			throw new AOIProtocolException(StatusCode._401);
		}

	}

	@Override
	public void setValue(Map headers) throws AOIMessageException,
			AOIProtocolException {
		super.setValue(headers);
		// Assigned even when absent, so a map without ID clears an earlier value. "SPID=x" keeps
		// only "x", while "=x", with '=' at index 0, is kept whole.
		id = (String) headers.get( "ID");
		if (id != null && id.indexOf("=") > 0) {
			id = id.substring(id.indexOf("=") + 1);
		}

	}

	@Override
	public byte[] toBytes() throws AOIProtocolException {
		this.validate();
		StringBuilder msg = buildHeader();
		appendHeader(msg, "ID", id);
		appendHeader(msg, "MSEQ", getHexMseq());
		msg.append("\r\n");
		return msg.toString().getBytes();
	}

}
