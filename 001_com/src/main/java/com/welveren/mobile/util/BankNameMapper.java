/*
 * Maps a two-letter bank code to a bank name by position, so both arrays must keep the same order
 * and length (24 entries each).
 */
package com.welveren.mobile.util;

public final class BankNameMapper {

	private static String[] BANK_NAMES = { "中国建设银行", "中国交通银行", "中国工商银行", "邮政储蓄",
			"招商银行", "中国农业银行", "商业银行", "中国农业发展银行", "光大银行", "华夏银行", "投资银行",
			"中信实业银行", "广东发展银行", "国家发展银行", "合作银行", "其它", "农业信用合作银行",
			"国家开发银行", "城市信用社中心社", "农村信用合作联合社", "民生银行", "浦东发展银行", "福建兴业银行",
			"深圳发展银行" };

	private static String[] BANK_ABBREVIATIONS = { "JH", "JT", "GH", "YZ", "MB",
			"NY", "SY", "NF", "GD", "HX", "TZ", "ZX", "GF", "GA", "HZ", "QT",
			"NX", "GK", "CX", "NL", "MS", "PF", "XY", "SF" };

	/**
	 * 获取银行名称
	 * 
	 * @param abbreviation
	 *            银行代码简写
	 */
	public static String getBankName(String abbreviation) {
		// Scans from the last index down with a case-sensitive match; an unknown or null code
		// returns the empty string.
		for (int i = BANK_ABBREVIATIONS.length - 1; i >= 0; i--) {
			if (BANK_ABBREVIATIONS[i].equals(abbreviation))
				return BANK_NAMES[i];
		}
		return "";
	}
}
