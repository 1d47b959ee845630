/*
 * Builds and parses a QAOG query message that carries an ID, an account and an optional timestamp,
 * on top of the start line and MSEQ handling inherited from AoiBaseMessage. toBytes runs validate
 * first. It then writes the start line from buildHeader, each field that is set, and a closing
 * blank line. setValue fills the same fields from a parsed header map.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Date;
import java.util.Map;
import validation.NumberValidator;
import validation.TimestampFormat;

public class AogQuery extends AoiBaseMessage {

	private String id;
	/**
	 * -1 means no timestamp, and toBytes then leaves out the TIMESTAMP header, so an
	 * epoch-millisecond value of exactly -1 cannot be sent.
	 */
	private long timestamp = -1;
	private String account;

	@Override
	public AoiMethod getType() {
		return AoiMethod.QAOG;
	}

	@Override
	public byte[] toBytes() throws AOIProtocolException {
		this.validate();
		StringBuilder buf = buildHeader();
		if(id!=null)appendHeader(buf,"ID", id);
		appendHeader(buf,"MSEQ", getHexMseq());
		if(account!=null)appendHeader(buf,"ACC",account);
		if(timestamp!=-1)appendHeader(buf,"TIMESTAMP", TimestampFormat.format(new Date(timestamp)));
		
		buf.append("\r\n");
		// The extra CRLF after the last header ends the message with a blank line; getBytes()
		// encodes with the platform default charset.
		return buf.toString().getBytes();
	}

	@Override
	public void validate() throws AOIProtocolException {
		// At least one of ID or ACC is required; a query with both null fails with status 401
		// before any bytes are built.
		if(id==null&&account==null) throw new AOIProtocolException(StatusCode._401);
	}

	@Override
	public void setValue(Map headers) throws AOIMessageException,
			AOIProtocolException {
		super.setValue(headers);
		String val = (String) headers.get("ID");
		if(val!=null) this.setId(val);
		val = (String) headers.get("ACC");
		if(val!=null) this.account=val;
		val = (String) headers.get("TIMESTAMP");
		if (val != null) {
			// A value rejected by NumberValidator.isValid and a value TimestampFormat.parse fails
			// on both give status 407, so callers cannot tell the two cases apart.
			if (!NumberValidator.isValid(val)) {
				throw new AOIMessageException(this, StatusCode._407);
			}
			try {
				timestamp = TimestampFormat.parse(val);
			} catch (Exception e) {
				throw new AOIMessageException(this, StatusCode._407);
			}
		}
		
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public AogQuery()
	{}
	
	public AogQuery(String number,int mseq){
		this.id = number;
		this.setMSEQ(mseq);
	}
	public AogQuery(String number,String account ,long timestamp,int mseq)
	{
		this.id = number;
		this.timestamp = timestamp;
		this.setMSEQ(mseq);
		this.account = account;
		
	}

}
