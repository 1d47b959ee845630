package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * Body part shared by NOTI and POST: Content-Encoding, Content-Length and the content bytes.
 */
public abstract class NotiPostBase extends AoiBaseMessage {
	public enum ContentEncoding {
		identity, gzip
	}

	protected ContentEncoding contentEncoding = ContentEncoding.identity;
	protected int contentLength;
	protected byte[] content;

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public ContentEncoding getContentEncoding() {
		return contentEncoding;
	}

	public void setContentEncoding(ContentEncoding contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		String value = (String) params.get("Content-Encoding");
		if (value != null) {
			contentEncoding = "gzip".equalsIgnoreCase(value) ? ContentEncoding.gzip : ContentEncoding.identity;
		}
		value = (String) params.get("Content-Length");
		if (value != null) {
			try {
				contentLength = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				throw new AOIMessageException(this, StatusCode._402);
			}
		}
	}
}
