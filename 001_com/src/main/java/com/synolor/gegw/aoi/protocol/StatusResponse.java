package com.synolor.gegw.aoi.protocol;

/**
 * A response whose start line carries a status code.
 */
public interface StatusResponse extends ProtocolMessage {
	StatusCode getStatus();

	void setStatus(StatusCode status);
}
