/*
 * Models the ACK message: setValue fills its fields from a parsed header map, toBytes writes them
 * back as CRLF-terminated header lines, and copy duplicates it. validate must pass before anything
 * is written. The inherited MSEQ check runs before any ACK-specific header is read.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

public class AoiAck extends AoiBaseMessage implements AddressedMessage
{
	/**
	 * Returns copy(), so the clone is built through the setters rather than by Object.clone.
	 */
	public Object clone()
	{
		return copy();
		
	}
	private ClientAddress dst;
	private ClientAddress src;
	private String msgId;
	private int contentLength;
	private int result;
	private AoiMethod type = AoiMethod.ACK;

	public AoiMethod getType()
	{
		return type;
	}

	/**
	 * Writes the start line "ACK AOP/2.0" with the default version, then DST, SRC, MSEQ in hex,
	 * RESULT, MSGID if set and Content-Length, each followed by CRLF, then an empty line. It
	 * writes headers only, and the bytes use the platform default charset.
	 */
	public byte[] toBytes() throws AOIProtocolException
	{
		validate();

		StringBuilder result = buildHeader();

		appendHeader(result, "DST", dst.toString());
		appendHeader(result, "SRC", src.toString());

		appendHeader(result, "MSEQ", getHexMseq());

		appendHeader(result, "RESULT", this.result);
		
		if (msgId != null)
		{
			appendHeader(result, "MSGID", msgId);
		}
		appendHeader(result, "Content-Length", contentLength);
		result.append("\r\n");
		return result.toString().getBytes();
	}

	/**
	 * Both addresses are required because toBytes calls toString on them; a missing one raises
	 * status 401.
	 */
	public void validate() throws AOIProtocolException
	{
		if (dst == null || src == null)
		{
			throw (new AOIProtocolException(StatusCode._401));
		}

	}

	/**
	 * Only MSEQ is mandatory, and the superclass checks it first. Every other key is optional, and
	 * a missing key leaves its field unchanged. A non-numeric RESULT or Content-Length throws
	 * NumberFormatException, not an AOI exception.
	 */
	public void setValue(Map params) throws AOIMessageException,
			AOIProtocolException
	{
		super.setValue(params);
		String value = (String) params.get("DST");
		if (value != null)
		{
			dst = ClientAddress.parse(value);
		}
		value = (String) params.get("SRC");
		if (value != null)
		{
			src = ClientAddress.parse(value);
		}
		value = (String) params.get("RESULT");
		if (value != null)
		{
			this.result = (Integer.parseInt(value));
		}
		value = (String) params.get("MSGID");
		if (value != null)
		{
			msgId = value;
		}
		value = (String) params.get("Content-Length");
		if (value != null)
		{
			this.contentLength = Integer.parseInt(value);
		}

	}

	public ClientAddress getDst()
	{
		return dst;
	}

	public void setDst(ClientAddress dst)
	{
		this.dst = dst;
	}

	public ClientAddress getSrc()
	{
		return src;
	}

	public void setSrc(ClientAddress src)
	{
		this.src = src;
	}

	public String getMsgId()
	{
		return msgId;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}

	public int getContentLength()
	{
		return contentLength;
	}

	public void setContentLength(int contentLength)
	{
		this.contentLength = contentLength;
	}

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	/**
	 * The new ACK is given the same ClientAddress objects that this one holds.
	 */
	public AoiAck copy()
	{
		AoiAck ack = new AoiAck();
		ack.setContentLength(getContentLength());
		ack.setDst(getDst());
		ack.setSrc(getSrc());
		ack.setMSEQ(getMSEQ());
		ack.setMsgId(getMsgId());
		ack.setResult(getResult());
		return ack;
	}

}
