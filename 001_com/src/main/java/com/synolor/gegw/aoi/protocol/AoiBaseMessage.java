/*
 * Common base for AOI protocol messages: it holds the sequence number and version, builds the
 * start line and the "Name: value" header lines, and parses and checks the MSEQ header. Subclasses
 * supply getType and validate. The subclasses shown call super.setValue before reading their own
 * keys, and write their own headers after buildHeader in toBytes.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import validation.HexCodec;

import java.util.Map;

public abstract class AoiBaseMessage implements ProtocolMessage
{
	public static final String DEFAULT_VERSION = "AOP/2.0";
	/**
	 * Held as an int, but sent and received as hexadecimal text through HexCodec.
	 */
	private int mseq = 0;
	public String version = DEFAULT_VERSION;

	public int getMSEQ()
	{
		return mseq;
	}

	public void setMSEQ(int mseq)
	{
		this.mseq = mseq;
	}

	public void setMSEQ(String hex)
	{
		mseq = HexCodec.hexToInt(hex);
	}

	public String getHexMseq()
	{

		return HexCodec.intToHex(mseq);
	}

	public String getVersion()
	{

		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	/**
	 * Start line built from the method name and the version; for example, ACK with the default
	 * version gives "ACK AOP/2.0" followed by CRLF.
	 */
	protected StringBuilder buildHeader()
	{
		return new StringBuilder(20).append(getType().toString()).append(" ")
				.append(getVersion()).append("\r\n");
	}

	protected void appendHeader(StringBuilder result, String property,
			String value)
	{
		result.append(property).append(": ").append(value).append("\r\n");
	}

	protected void appendHeader(StringBuilder result, String property,
			int value)
	{
		result.append(property).append(": ").append(value).append("\r\n");
	}

	/**
	 * Default form: validates, then emits only the start line.
	 */
	public byte[] toBytes() throws AOIProtocolException
	{
		validate();
		return buildHeader().toString().getBytes();
	}

	/**
	 * Accepts MSEQ only if it is present, at most 8 characters long, and every byte is an ASCII
	 * hex digit (0-9, A-F, a-f); otherwise it throws status 401. Example: "1A2b" passes, while
	 * "1G" and "123456789" fail.
	 */
	@SuppressWarnings("unchecked")
	public void setValue(Map params) throws AOIMessageException,
			AOIProtocolException
	{
		boolean ret = true;
		String tmp = (String) params.get("MSEQ");
		if (tmp == null)
			throw (new AOIMessageException(this, StatusCode._401));
		if (tmp.length() > 8)
			ret = false;
		else
		{
			for (byte c:tmp.getBytes())
			{
				if ((c < 0x30 || c > 0x39) && (c < 0x41 || c > 0x46) && (c < 0x61 || c > 0x66))
				{
					ret = false;
					break;
				}
			}
		}
		if (ret)
			setMSEQ(tmp);
		else
			throw (new AOIMessageException(this, StatusCode._401));
	}

	/**
	 * The response echoes this message's method and sequence number.
	 */
	public GenericResponse toResponse()
	{
		GenericResponse resp = new GenericResponse();
		resp.setRequestMethod(getType());
		resp.setMSEQ(getMSEQ());
		return resp;
	}

	public String toBytesString() throws AOIProtocolException
	{
		return new String(toBytes());
	}

	/**
	 * "YES" matches in any letter case, but "NO" matches only in upper case; anything else, null
	 * included, throws status 401.
	 */
	protected boolean parseYesNo(String v) throws AOIMessageException
	{
		boolean ret = false;
		if ("YES".equalsIgnoreCase(v))
		{
			ret = true;
		} else if ("NO".equals(v))
		{
			ret = false;
		} else
		{
			throw new AOIMessageException(this, StatusCode._401);
		}
		return ret;
	}
	
	/**
	 * 在str的左边补'0'，补足length位
	 */
	private String padLeft(String str,int length)
	{
		if(str != null && str.length() < length)
		{
			String temp = "";
			for(int i = 0; i < length-str.length(); i++)
			{
				temp = "0"+temp;
			}
			str = temp + str;
		}
		return str;
	}
}
