package com.synolor.gegw.aoi.exception;

import com.synolor.gegw.aoi.protocol.StatusCode;

/**
 * Protocol level error (bad header, length, version...) carrying an AOP status code.
 */
public class AOIProtocolException extends AOIException {
	public AOIProtocolException(StatusCode statusCode) {
		super(statusCode);
	}

	public AOIProtocolException(String comment) {
		super(comment);
	}
}
