/*
 * Four client states, each mapped to a two-character code that toString returns. fromString
 * reverses the mapping and treats any other input, null included, as Uninstall.
 */
package com.synolor.gegw.aoi.protocol;

public enum InfoStatus
{
	/**
	 * 安装，卸载，上线，下线
	 */
	Online("01"), Offline("00"), Install("10"), Uninstall("11");

	String value;

	InfoStatus(String value)
	{
		this.value = value;
	}

	public final String toString()
	{
		return value;
	}
	
	public static InfoStatus fromString(String s)
	{
		if ("01".equals(s))
			return Online;
		if ("00".equals(s))
			return Offline;
		if ("10".equals(s))
			return Install;
		return Uninstall;
	}
}
