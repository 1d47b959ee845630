package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * IRSP: "IRSP AOP/2.0 200 OK" with MSEQ and an optional MSGID.
 */
public class InfoResponse extends AoiBaseMessage implements StatusResponse {
	private StatusCode status = StatusCode._200;
	private String msgId;

	public AoiMethod getType() {
		return AoiMethod.IRSP;
	}

	public StatusCode getStatus() { return status; }
	public void setStatus(StatusCode status) { this.status = status; }
	public String getMsgId() { return msgId; }
	public void setMsgId(String msgId) { this.msgId = msgId; }

	public void validate() {
	}

	protected StringBuilder buildHeader() {
		return new StringBuilder(20).append(getType().toString()).append(" ").append(getVersion())
				.append(" ").append(status.value()).append(" ").append(status.getDesc()).append("\r\n");
	}

	public byte[] toBytes() {
		StringBuilder result = buildHeader();
		appendHeader(result, "MSEQ", getHexMseq());
		if (msgId != null) appendHeader(result, "MSGID", msgId);
		result.append("\r\n");
		return result.toString().getBytes();
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		msgId = (String) params.get("MSGID");
	}
}
