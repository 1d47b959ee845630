/*
 * Models the response to any AOI request. The start line names the request method with an "RSP"
 * suffix, then the protocol version, the status value and its description. MSEQ always follows,
 * then, only on status 200, each optional field that is set. setValue reads the same optional
 * headers back from a parsed map. getType always returns RSP, since responseType has no setter.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

public class GenericResponse extends AoiBaseMessage implements
		StatusResponse {

	public String getCnf() {
		return cnf;
	}

	public void setCnf(String cnf) {
		this.cnf = cnf;
	}

	private AoiMethod responseType = AoiMethod.RSP;
	private StatusCode statusCode = StatusCode._200;
	String aoi;
	String token;
	String verUrl;
	private String reason;
	String msgId;
	private String cnf;
	private AoiMethod requestMethod;
	/**
	 * -1 means no Status header and is what toBytes checks; heartbeat has no such marker, and HB
	 * is written only when above 0.
	 */
	int status = -1;
	String number;
	String pass;
	int heartbeat;
	private String spInfo;
	private String aogAddr;

	@Override
	public AoiMethod getType() {
		return responseType;
	}

	public String getSpInfo() {
		return spInfo;
	}

	public void setSpInfo(String spInfo) {
		this.spInfo = spInfo;
	}

	@Override
	public StatusCode getStatus() {
		return this.statusCode;
	}

	@Override
	public void setStatus(StatusCode status) {
		this.statusCode = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public AoiMethod getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(AoiMethod requestMethod) {
		this.requestMethod = requestMethod;
	}
	
@Override
	protected StringBuilder buildHeader() {
		// requestMethod must be set before serialising, or the toString call throws
		// NullPointerException. For REG, for example, the line starts "REGRSP " followed by
		// getVersion(), the status value and its description.
		StringBuilder b = new StringBuilder(20);
		b.append(getRequestMethod().toString()).append("RSP ").append(getVersion()).append(" ")
				.append(statusCode.value()).append(" ").append(statusCode.getDesc())
				.append("\r\n");
		return b;
	}

	@Override
	public byte[] toBytes() {

		StringBuilder message = buildHeader();
		appendHeader(message, "MSEQ", getHexMseq());
		// Any status other than 200 sends only the start line, MSEQ and the closing blank line;
		// every optional field is dropped even if set.
		if (statusCode == StatusCode._200) {
			if (!(token == null))
				appendHeader(message, "TOKEN", token);
			if (!(verUrl == null))
				appendHeader(message, "VERURL", verUrl);
			if (!(aoi == null))
				appendHeader(message, "AOI", aoi);
			if (!(msgId == null))
				appendHeader(message, "MSGID", msgId);
			if (status != -1)
				appendHeader(message, "Status", status);
			if (!(number == null))
				appendHeader(message, "NUMBER", number);
			if (!(pass == null))
				appendHeader(message, "PASS", pass);
			if (heartbeat > 0)
				appendHeader(message, "HB", heartbeat);
			if (spInfo != null)
				appendHeader(message, "SPINFO", spInfo);
			if (aogAddr != null)
				appendHeader(message, "AOGADDR", aogAddr);
			
			if (cnf != null)
				appendHeader(message, "CNF", cnf);
		}

		message.append("\r\n");

		return message.toString().getBytes();
	}

	/**
	 * No checks here, so a response is serialised in whatever state it holds; toBytes does not
	 * call this anyway.
	 */
	@Override
	public void validate() {
	}

	@Override
	public void setValue(Map headers) throws AOIMessageException,
			AOIProtocolException {
		super.setValue(headers);
		String val = (String) headers.get("TOKEN");
		if (val != null) {
			this.token = val;
		}
		val = (String) headers.get("VERURL");
		if (val != null) {
			this.verUrl = val;
		}
		val = (String) headers.get( "AOI");
		if (val != null) {
			this.aoi = val;
		}
		val = (String) headers.get("MSGID");
		if (val != null) {
			this.msgId = val;
		}
		val = (String) headers.get("Status");
		if (val != null) {
			// Integer.parseInt throws NumberFormatException on non-numeric Status or HB text, and
			// that exception propagates as is rather than as an AOIMessageException.
			this.status = Integer.parseInt(val);
		}
		val = (String) headers.get("NUMBER");
		if (val != null) {
			this.number = val;
		}
		val = (String) headers.get( "PASS");
		if (val != null) {
			this.pass = val;
		}
		val = (String) headers.get("HB");
		if (val != null) {
			this.heartbeat = Integer.parseInt(val);
		}
		val = (String) headers.get( "SPINFO");
		if (val != null) {
			this.spInfo = val;
		}
		val = (String) headers.get( "AOGADDR");
		if (val != null) {
			this.aogAddr = val;
		}
		val = (String) headers.get("CNF");
		if (val != null) {
			this.cnf = val;
		}
	}

	@Override
	public GenericResponse toResponse() {
		// Always throws IllegalStateException, since a response does not produce a response of its
		// own.
		throw new IllegalStateException();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getVerUrl() {
		return verUrl;
	}

	public void setVerUrl(String verUrl) {
		this.verUrl = verUrl;
	}

	public String getAoi() {
		return aoi;
	}

	public void setAoi(String aoi) {
		this.aoi = aoi;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getStatusNumber() {
		return status;
	}

	/**
	 * This int overload sets the numeric Status header field, not the StatusCode shown on the
	 * start line, which setStatus(StatusCode) controls.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public int getHeartbeat() {
		return heartbeat;
	}

	public void setHeartbeat(int heartbeat) {
		this.heartbeat = heartbeat;
	}

	public String getAogAddr() {
		return aogAddr;
	}

	public void setAogAddr(String aogAddr) {
		this.aogAddr = aogAddr;
	}

}
