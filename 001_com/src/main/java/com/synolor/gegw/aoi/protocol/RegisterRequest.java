/*
 * Builds and parses a REG request. Constructors taking a third string pick the user type from it:
 * a non-empty value means Mobile and is stored as the IMSI, otherwise the type is NoneNumber.
 * toBytes and toBytesString run validate and write the same headers in the same order.
 * toBytesString returns text with the IMSI and UA values replaced by "***". setValue reverses the
 * encoding, stripping the "TYPE=" and "IMSI=" prefixes that serialisation writes into the values.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Date;
import java.util.Map;
import app.aoi.message.AoiPlatformInfo;
import validation.NumberValidator;
import validation.TimestampFormat;

public class RegisterRequest extends AoiBaseMessage{
	private AoiMethod type = AoiMethod.REG; 
	private String id;
	private String lid;
	private UserType userType;
	private String imsi;
	private String mobileKey; 
	/**
	 * -1 means no timestamp; the TIMESTAMP header is then left out.
	 */
	private long timestamp=-1;
	private String account;
	private String accepted;
	private String apn;
	private AoiPlatformInfo userAgent;
	
	public RegisterRequest(){}
	
	public RegisterRequest(String id,int mseq,String uplmn_,AoiPlatformInfo ua){
		this.id = id;
		this.setMSEQ(mseq);
		this.userAgent = ua;
		 // Both null and "" give NoneNumber and leave imsi null; "abc" gives Mobile with imsi
		 // "abc".
		 if(uplmn_!=null&&uplmn_.length()>0)
		 {
			 this.userType = UserType.Mobile;
			 this.imsi = uplmn_;
			 
		 }
		 else
		 {
			 this.userType = UserType.NoneNumber;
			 
		 }
	}
	public RegisterRequest(String id,String account ,long timestamp,int mseq)
	{
		this.id = id;
		this.timestamp = timestamp;
		this.setMSEQ(mseq);
		this.account = account;
		
	}
	
	
	public RegisterRequest(String lid,int mseq,String uplmn_){
		this.lid = lid;
		this.setMSEQ(mseq);
		 if(uplmn_!=null&&uplmn_.length()>0)
		 {
			 this.userType = UserType.Mobile;
			 this.imsi = uplmn_;
			 
		 }
		 else
		 {
			 this.userType = UserType.NoneNumber;
			 
		 }
	}
	
	@Override
	public byte[] toBytes() throws AOIProtocolException {
		this.validate();
		
		StringBuilder headerBuf = buildHeader();
		if(id!=null)appendHeader(headerBuf, "ID", id);
		if(lid!=null)appendHeader(headerBuf, "LID", lid);
		appendHeader(headerBuf, "MSEQ", getHexMseq());
		if( this.userType != null )
		{
			if(this.userType == UserType.Mobile){
				// The TYPE and IMSI values carry their own prefixes, so the header values read
				// "TYPE=1" and "IMSI=" plus the stored value; setValue and setImsi strip these
				// when parsing.
				appendHeader(headerBuf,"TYPE", "TYPE=1");
				appendHeader(headerBuf,"IMSI","IMSI="+ this.imsi);
			}else{
				appendHeader(headerBuf,"TYPE", "TYPE=0");
			}
		}
		
		if( this.mobileKey!=null )
		{
			appendHeader(headerBuf,"MOBILEKEY",this.mobileKey);
		}
		if(account!=null)appendHeader(headerBuf,"ACC",account);
		if(apn!=null)appendHeader(headerBuf,"APN",apn);
		if(accepted!=null)appendHeader(headerBuf,"ACCEPTED",accepted);
		// The timestamp goes out through TimestampFormat.format, and setValue reads it back with
		// TimestampFormat.parse.
		if(timestamp!=-1)appendHeader(headerBuf,"TIMESTAMP", TimestampFormat.format(new Date(timestamp)));
		if( this.userAgent!=null )
		{
			// UA is written with AoiPlatformInfo.toString and read back in setValue with
			// AoiPlatformInfo.parse.
			appendHeader(headerBuf,"UA",this.userAgent.toString());
		}
		
		headerBuf.append("\r\n");
		return headerBuf.toString().getBytes();
	}
	
	// Same message as toBytes, with IMSI and UA masked
	@Override
	public String toBytesString() throws AOIProtocolException {
		// Returns the text directly, with no byte conversion, and runs the same validation so it
		// throws in the same cases toBytes does.
		this.validate();
		
		StringBuilder headerBuf = buildHeader();
		if(id!=null)appendHeader(headerBuf, "ID", id);
		if(lid!=null)appendHeader(headerBuf, "LID", lid);
		appendHeader(headerBuf, "MSEQ", getHexMseq());
		if( this.userType != null )
		{
			if(this.userType == UserType.Mobile){
				appendHeader(headerBuf,"TYPE", "TYPE=1");
				appendHeader(headerBuf,"IMSI","IMSI="+ "***");
			}else{
				appendHeader(headerBuf,"TYPE", "TYPE=0");
			}
		}
		
		if( this.mobileKey!=null )
		{
			appendHeader(headerBuf,"MOBILEKEY",this.mobileKey);
		}
		if(account!=null)appendHeader(headerBuf,"ACC",account);
		if(apn!=null)appendHeader(headerBuf,"APN",apn);
		if(accepted!=null)appendHeader(headerBuf,"ACCEPTED",accepted);
		if(timestamp!=-1)appendHeader(headerBuf,"TIMESTAMP", TimestampFormat.format(new Date(timestamp)));
		if( this.userAgent!=null )
		{
			appendHeader(headerBuf,"UA","***");
		}
		
		headerBuf.append("\r\n");
		return headerBuf.toString();
	}
	
	
	@Override
	public void validate() throws AOIProtocolException{
		// One of ID or LID is required (401), and a LID over 100 characters gives 402; validate
		// accepts an empty LID, but setValue rejects one.
		if (id == null&&lid==null)
			throw new AOIProtocolException(StatusCode._401);
		if(lid!=null)
		{
			if (lid.length() > 100)
				throw new AOIProtocolException(StatusCode._402);
		}
	}
	
	
	@Override
	public void setValue(Map headers) throws AOIMessageException,
			AOIProtocolException {
		super.setValue(headers);
		String val = (String) headers.get("ID");
		if (val != null) {
			this.setId(val);
		}
		val = (String) headers.get("LID");
		if (val != null) {
			// Length 0 or 101 gives status 402, while lengths 1 through 100 are stored.
			if (val.length() == 0 ||val.length() > 100) {
				throw new AOIMessageException(this,StatusCode._402);
			}
			this.setLid(val);
		}
		val = (String) headers.get("TYPE");
		if (val != null) {
			// Both "1" and "TYPE=1" are accepted, since only the text after the first '=' is used.
			// Numbers other than 0 or 1 give 401, and non-numeric text throws
			// NumberFormatException from parseInt.
			if (val.indexOf("TYPE=") >= 0) {
				val = val.substring(val.indexOf("=") + 1);
			}
			if ((Integer.parseInt(val) == 1)) {
				this.userType = UserType.Mobile;
			} else if (Integer.parseInt(val) == 0) {
				this.userType = UserType.NoneNumber;
			} else {
				throw new AOIMessageException(this,StatusCode._401);
			}
		}
		val = (String) headers.get("IMSI");
		if (val != null) {
			this.setImsi(val);
		}
		val = (String) headers.get("MOBILEKEY");
		if (val != null) {
			this.mobileKey = val;
		}
		val = (String) headers.get("ACC");
		if (val != null) {
			this.account = val;
		}
		val = (String) headers.get("APN");
		if (val != null) {
			this.apn = val;
		}
		
		val = (String) headers.get("TIMESTAMP");
		if (val != null) {
			// Both an invalid number form and a failed parse give status 407.
			if (!NumberValidator.isValid(val)) {
				throw new AOIMessageException(this,StatusCode._407);
			}
			try {
				this.timestamp = TimestampFormat.parse(val);
			} catch (Exception e) {
				throw new AOIMessageException(this,StatusCode._407);
			}
		}
		val = (String) headers.get("UA");
		if (val != null) {
			this.userAgent = AoiPlatformInfo.parse(val);
		}
		val = (String) headers.get("ACCEPTED");
		if (val != null) {
			this.accepted = val;
		}
		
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


	public AoiPlatformInfo getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(AoiPlatformInfo userAgent) {
		this.userAgent = userAgent;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public String getAccepted() {
		return accepted;
	}

	public void setAccepted(String accepted) {
		this.accepted = accepted;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public String getMobileKey() {
		return mobileKey;
	}

	public void setMobileKey(String mobileKey) {
		this.mobileKey = mobileKey;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
		// imsi must not be null here, since startsWith on null throws NullPointerException;
		// "IMSI=abc" becomes "abc", and "abc" is kept as is.
		if( this.imsi.startsWith("IMSI=") )
		{
			this.imsi = this.imsi.substring(5);
		}
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}
}
