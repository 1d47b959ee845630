package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIProtocolException;

/**
 * Address header value ("LID=..", "APPID=.."); parse accepts the type name in any case.
 */
public class ClientAddress extends ClientNumber {
	private static final long serialVersionUID = 1L;

	public ClientAddress(ClientNumberType type, String number) {
		super(type, number);
	}

	public static ClientAddress parse(String value) throws AOIProtocolException {
		int i = value == null ? -1 : value.indexOf('=');
		if (i <= 0 || i == value.length() - 1) {
			throw new AOIProtocolException(StatusCode._401);
		}
		String name = value.substring(0, i).trim();
		for (ClientNumberType t : ClientNumberType.values()) {
			if (t.name().equalsIgnoreCase(name)) {
				return new ClientAddress(t, value.substring(i + 1).trim());
			}
		}
		throw new AOIProtocolException(StatusCode._401);
	}
}
