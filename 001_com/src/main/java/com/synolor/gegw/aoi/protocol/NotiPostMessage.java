package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * Addressed message with a body (NOTI, POST). TRANSMOD 0 = SYNC, 1 = ASYNC (acknowledged).
 */
public abstract class NotiPostMessage extends NotiPostBase implements AddressedMessage {
	public static final int SYNC = 0;
	public static final int ASYNC = 1;

	protected ClientAddress dst;
	protected ClientAddress src;
	protected String dstAppid;
	protected String msgId;
	protected boolean needAck;
	protected int transMod = SYNC;

	public ClientAddress getDst() { return dst; }
	public void setDst(ClientAddress dst) { this.dst = dst; }
	public ClientAddress getSrc() { return src; }
	public void setSrc(ClientAddress src) { this.src = src; }
	public String getDstAppid() { return dstAppid; }
	public void setDstAppid(String dstAppid) { this.dstAppid = dstAppid; }
	public String getMsgId() { return msgId; }
	public void setMsgId(String msgId) { this.msgId = msgId; }
	public boolean isNeedAck() { return needAck; }
	public void setNeedAck(boolean needAck) { this.needAck = needAck; }
	public int getTransMod() { return transMod; }
	public void setTransMod(int transMod) { this.transMod = transMod; }

	public void validate() throws AOIProtocolException {
		if (dst == null || src == null) {
			throw new AOIProtocolException(StatusCode._401);
		}
	}

	/** Message specific headers, written after the common ones. */
	public void addHeader(StringBuilder head) {
	}

	public byte[] toBytes() throws AOIProtocolException {
		validate();
		StringBuilder head = buildHeader();
		appendHeader(head, "DST", dst.toString());
		appendHeader(head, "SRC", src.toString());
		if (dstAppid != null) appendHeader(head, "DstAPPID", dstAppid);
		appendHeader(head, "MSEQ", getHexMseq());
		appendHeader(head, "TRANSMOD", transMod);
		if (transMod == ASYNC) appendHeader(head, "NeedACK", needAck ? "YES" : "NO");
		if (msgId != null) appendHeader(head, "MSGID", msgId);
		appendHeader(head, "Content-Encoding", contentEncoding.name());
		contentLength = content == null ? 0 : content.length;
		appendHeader(head, "Content-Length", contentLength);
		addHeader(head);
		head.append("\r\n");
		byte[] h = head.toString().getBytes();
		if (contentLength == 0) return h;
		byte[] all = new byte[h.length + contentLength];
		System.arraycopy(h, 0, all, 0, h.length);
		System.arraycopy(content, 0, all, h.length, contentLength);
		return all;
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		String value = (String) params.get("DST");
		if (value != null) dst = ClientAddress.parse(value);
		value = (String) params.get("SRC");
		if (value != null) src = ClientAddress.parse(value);
		value = (String) params.get("DstAPPID");
		if (value != null) dstAppid = value;
		value = (String) params.get("MSGID");
		if (value != null) msgId = value;
		value = (String) params.get("TRANSMOD");
		if (value != null) {
			try {
				transMod = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				throw new AOIMessageException(this, StatusCode._401);
			}
		}
		value = (String) params.get("NeedACK");
		if (value != null) needAck = parseYesNo(value);
	}
}
