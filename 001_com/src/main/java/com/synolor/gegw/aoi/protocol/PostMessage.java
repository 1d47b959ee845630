package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.util.Map;

/**
 * POST: upstream data from the client (src LID) to an application (dst APPID).
 */
public class PostMessage extends NotiPostMessage {
	private String dstSp;

	public AoiMethod getType() {
		return AoiMethod.POST;
	}

	public String getDstSp() { return dstSp; }
	public void setDstSp(String dstSp) { this.dstSp = dstSp; }

	public void addHeader(StringBuilder head) {
		if (dstSp != null) appendHeader(head, "DstSP", "SPID=" + dstSp);
	}

	@SuppressWarnings("rawtypes")
	public void setValue(Map params) throws AOIMessageException, AOIProtocolException {
		super.setValue(params);
		String value = (String) params.get("DstSP");
		if (value != null) dstSp = value.indexOf("=") > 0 ? value.substring(value.indexOf("=") + 1) : value;
	}
}
