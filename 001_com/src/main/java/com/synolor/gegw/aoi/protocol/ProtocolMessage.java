package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * An AOP message: start line, "Name: value" headers, optional body.
 */
public interface ProtocolMessage {
	AoiMethod getType();

	int getMSEQ();

	void setMSEQ(int mseq);

	String getVersion();

	void setVersion(String version);

	void validate() throws AOIProtocolException;

	void setValue(Map params) throws AOIMessageException, AOIProtocolException;

	byte[] toBytes() throws AOIProtocolException;

	String toBytesString() throws AOIProtocolException;

	GenericResponse toResponse();
}
