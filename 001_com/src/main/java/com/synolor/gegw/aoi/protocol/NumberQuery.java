/*
 * Serialises and parses a QNUM query. toBytes validates, then writes ID, MSEQ, LID and, if
 * present, IMSI after the start line from buildHeader. setValue copies the ID, LID and IMSI
 * headers from a parsed map.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

public class NumberQuery extends AoiBaseMessage {
	private AoiMethod type = AoiMethod.QNUM;
	private String id;
	private String lid;
	private String imsi;

	public NumberQuery() {
	}

	public NumberQuery(String lid, String imsi) {
		this.lid = lid;
		this.imsi = imsi;
	}

	@Override
	public AoiMethod getType() {
		return this.type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@Override
	public byte[] toBytes() throws AOIProtocolException {
		this.validate();
		StringBuilder msg = buildHeader();

		appendHeader(msg, "ID", id);
		appendHeader(msg, "MSEQ", getHexMseq());
		appendHeader(msg, "LID", lid);

		if (imsi != null) {
			appendHeader(msg, "IMSI", imsi);
		}
		msg.append("\r\n");
		return msg.toString().getBytes();

	}

	@Override
	public void validate() throws AOIProtocolException {
		// ID, LID and a non-zero MSEQ are required, since MSEQ 0 counts as unset; otherwise the
		// result is status 401. The two-argument constructor sets only LID and IMSI, so setId must
		// be called before toBytes.
		if (id == null || this.getMSEQ() == 0 || lid == null) {
			throw new AOIProtocolException(StatusCode._401);
		}
	}

	@Override
	public void setValue(Map headers) throws AOIMessageException,
			AOIProtocolException {
		super.setValue(headers);
		String val = (String) headers.get("ID");
		if (val != null)
			this.id = val;
		val = (String) headers.get("LID");
		if (val != null) {
			this.lid = val;
		}
		val = (String) headers.get( "IMSI");
		if (val != null) {
			this.imsi = val;
		}
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

}
