/*
 * AOIException that also keeps the protocol message that failed, and puts the numeric status code
 * in front of its message text.
 */
package com.synolor.gegw.aoi.exception;

import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

public class AOIMessageException extends AOIException{
	public ProtocolMessage msg;
	public String getMessage()
	{
		// Example: _401 gives "401 AOPHeaderFormatError".
		return statusCode.value()+" "+super.getMessage();
	}
	public AOIMessageException(ProtocolMessage _msg, StatusCode _statusCode)
	{
		super(_statusCode);
		msg = _msg;
	}
	
}
