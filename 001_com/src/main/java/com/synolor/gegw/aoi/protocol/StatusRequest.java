/*
 * Builds and parses a STAT request naming a source address, an SP id, a destination address, an
 * optional MSGID and a WAKEUP flag. toBytes validates, then writes SRC, SrcSP, DST, MSEQ, MSGID if
 * set, and WAKEUP as YES or NO. setValue parses the same headers. It rewraps AOIProtocolException
 * from ClientAddress.parse or parseYesNo as AOIMessageException with the same status code.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

public class StatusRequest extends AoiBaseMessage {
	ClientAddress source;
	String spId;
	ClientAddress destination;
	String msgId;
	boolean wakeup;

	private AoiMethod type = AoiMethod.STAT;

	@Override
	public AoiMethod getType() {
		return this.type;
	}

	@Override
	public byte[] toBytes() throws AOIProtocolException {
		this.validate();
		StringBuilder buf = buildHeader();
		appendHeader(buf, "SRC", source.toString());
		// The SrcSP value carries a "SPID=" prefix, which setValue strips again when parsing.
		appendHeader(buf, "SrcSP", "SPID=" + spId);
		appendHeader(buf, "DST", destination.toString());
		appendHeader(buf, "MSEQ", getHexMseq());
		if (msgId != null)
			appendHeader(buf, "MSGID", msgId);
		// WAKEUP is always written, defaulting to "NO" since the boolean field starts false.
		appendHeader(buf, "WAKEUP", wakeup ? "YES" : "NO");
		buf.append("\r\n");
		return buf.toString().getBytes();
	}

	@Override
	public void validate() throws AOIProtocolException {
		// Missing SRC, SrcSP or DST, or MSEQ 0, gives 401. A LID or APPID destination, or any
		// source type other than APPID, gives 405.
		if (source == null || getMSEQ() == 0 || spId == null
				|| destination == null)
			throw new AOIProtocolException(StatusCode._401);
		if (destination.getType() == ClientNumber.ClientNumberType.LID
				|| destination.getType() == ClientNumber.ClientNumberType.APPID)
			throw new AOIProtocolException(StatusCode._405);
		if (source.getType() != ClientNumber.ClientNumberType.APPID)
			throw new AOIProtocolException(StatusCode._405);

	}

	@Override
	public void setValue(Map headers) throws AOIMessageException,
			AOIProtocolException {
		super.setValue(headers);
		String src = (String) headers.get("SRC");
		try {
			if (src != null) {
				this.source = ClientAddress.parse(src);
			}
			String dst = (String) headers.get("DST");
			if (dst != null) {
				this.destination = ClientAddress.parse(dst);
			}
			src = (String) headers.get("WAKEUP");
			if (src != null) {
				this.wakeup = parseYesNo(src);
			}
		} catch (AOIProtocolException pe) {
			throw new AOIMessageException(this, pe.getStatusCode());
		}

		src = (String) headers.get("SrcSP");
		if (src != null) {
			// A value with '=' after index 0 must start with "SPID=" or it gets 401, and the text
			// after the last '=' is kept, so "SPID=abc" gives "abc". A value with no '=' is kept
			// as is.
			if (src.indexOf("=") > 0) {
				if (!src.startsWith("SPID=")) {
					throw new AOIMessageException(this, StatusCode._401);
				}
				src = src.substring(src.lastIndexOf("=") + 1);
			}
			spId = src;
		}

		src = (String) headers.get("MSGID");
		if (src != null) {
			this.msgId = src;
		}

	}

	public ClientAddress getSource() {
		return source;
	}

	public void setSource(ClientAddress source) {
		this.source = source;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public ClientAddress getDestination() {
		return destination;
	}

	public void setDestination(ClientAddress destination) {
		this.destination = destination;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public boolean isWakeup() {
		return wakeup;
	}

	public void setWakeup(boolean wakeup) {
		this.wakeup = wakeup;
	}

}
