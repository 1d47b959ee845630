package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * LOG: client log upload; the declared Content-Length may be shorter than the content.
 */
public class LogMessage extends AoiBaseMessage {
	private byte[] content;
	private int contentLength;
	private int logType;

	public byte[] getContent() { return content; }
	public void setContent(byte[] content) { this.content = content; }
	public int getContentLength() { return contentLength; }
	public void setContentLength(int contentLength) { this.contentLength = contentLength; }
	public int getLogType() { return logType; }
	public void setLogType(int logType) { this.logType = logType; }

	public AoiMethod getType() {
		return AoiMethod.LOG;
	}

	public void validate() {
	}

	public byte[] toBytes() {
		StringBuilder head = buildHeader();
		appendHeader(head, "MSEQ", getHexMseq());
		appendHeader(head, "LogType", logType);
		appendHeader(head, "Content-Length", contentLength);
		head.append("\r\n");
		byte[] h = head.toString().getBytes();
		int n = content == null ? 0 : Math.min(contentLength, content.length);
		byte[] all = new byte[h.length + n];
		System.arraycopy(h, 0, all, 0, h.length);
		if (n > 0) System.arraycopy(content, 0, all, h.length, n);
		return all;
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		String value = (String) params.get("Content-Length");
		if (value != null) contentLength = Integer.parseInt(value.trim());
		value = (String) params.get("LogType");
		if (value != null) logType = Integer.parseInt(value.trim());
	}
}
