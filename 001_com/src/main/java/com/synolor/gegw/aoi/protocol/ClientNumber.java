package com.synolor.gegw.aoi.protocol;

import java.io.Serializable;

/**
 * A typed client number, written as "TYPE=value", e.g. "LID=123" or "APPID=456".
 */
public class ClientNumber implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum ClientNumberType {
		LID, APPID, MSISDN, Batch, Group
	}

	protected ClientNumberType type;
	protected String number;

	public ClientNumber(ClientNumberType type, String number) {
		this.type = type;
		this.number = number;
	}

	public ClientNumberType getType() {
		return type;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public String toString() {
		return type.name() + "=" + number;
	}
}
