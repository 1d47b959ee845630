/*
 * Maps a card type code to its description by index; CARD_TYPE_CODES[i] pairs with
 * CARD_TYPE_NAMES[i] (nine each).
 */
package com.welveren.mobile.util;

public final class CardTypeMapper {

	// 银行卡类型
	static String[] CARD_TYPE_CODES = { "PrvCrdtCrd", "PrvBnkCrd", "ToPub",
			"FrgnCrrncy", "PrvDbtCrd", "PassBook", "RegDbtCrd", "RegBnkCrd",
			"PrvBnkBook" };

	static String[] CARD_TYPE_NAMES = { "对私信用卡", "对私储蓄", "对公", "外币", "对私借记卡",
			"存折", "记名对私借记卡", "记名对私储蓄卡", "对私存折" };

	/**
	 * 获取银行卡类型描述
	 * 
	 * @param code
	 *            银行卡类型代码
	 */
	public static String getCardTypeName(String code) {
		// Unknown or null codes fall through to "".
		for (int i = CARD_TYPE_CODES.length - 1; i >= 0; i--) {
			if (CARD_TYPE_CODES[i].equals(code))
				return CARD_TYPE_NAMES[i];
		}
		return "";
	}
}
