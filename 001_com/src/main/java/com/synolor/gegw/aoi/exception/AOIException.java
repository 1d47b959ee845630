/*
 * Checked exception for the AOI protocol that carries a StatusCode; the constructors that take
 * only text leave that code at _999.
 */
package com.synolor.gegw.aoi.exception;

import com.synolor.gegw.aoi.protocol.StatusCode;

public class AOIException extends Exception{
	StatusCode statusCode = StatusCode._999;
	public AOIException(StatusCode _statusCode)
	{
		// The status code's description becomes the exception message.
		super(_statusCode.getDesc());
		statusCode = _statusCode;
	}
	
	public AOIException(String comment)
	{
		super(comment);
	}
	public AOIException(String comment, Exception e)
	{
		super(comment, e);
	}
	
	public StatusCode getStatusCode()
	{
		return statusCode;
	}
}
