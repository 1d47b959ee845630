package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.HashMap;
import java.util.Map;

/**
 * PSTA: push on/off state of applications ("Status: APPID=ON|OFF"), sent by the client (SRC).
 */
public class PresenceMessage extends AoiBaseMessage {
	private ClientAddress src;
	private Map<String, Boolean> statuses = new HashMap<String, Boolean>();

	public ClientAddress getSrc() { return src; }
	public void setSrc(ClientAddress src) { this.src = src; }
	public Map<String, Boolean> getStatuses() { return statuses; }
	public void setStatuses(Map<String, Boolean> statuses) { this.statuses = statuses; }

	public AoiMethod getType() {
		return AoiMethod.PSTA;
	}

	public void validate() throws AOIProtocolException {
		if (src == null) throw new AOIProtocolException(StatusCode._401);
	}

	/** Headers after the start line, shared with the binary encoder. */
	public String headers() {
		StringBuilder sb = new StringBuilder();
		appendHeader(sb, "SRC", src.toString());
		for (Map.Entry<String, Boolean> e : statuses.entrySet()) {
			appendHeader(sb, "Status", e.getKey() + "=" + (e.getValue() ? "ON" : "OFF"));
		}
		return sb.toString();
	}

	public byte[] toBytes() throws AOIProtocolException {
		validate();
		StringBuilder result = buildHeader();
		appendHeader(result, "MSEQ", getHexMseq());
		result.append(headers()).append("\r\n");
		return result.toString().getBytes();
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		String value = (String) params.get("SRC");
		if (value != null) src = ClientAddress.parse(value);
		value = (String) params.get("Status");
		if (value != null && value.indexOf('=') > 0) {
			statuses.put(value.substring(0, value.indexOf('=')), value.endsWith("=ON"));
		}
	}
}
