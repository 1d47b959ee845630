package com.welveren.mobile.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理类
 * 
 * toHalfWidth 全角符号转换为半角符号 normalizeText 中文符号转换为英文符号 isValidPhone 验证手机号是否合法
 * 
 * 
 */
public class TextNormalizer {
	/**
	 * 验证国内手机号：13*、14*、15*（除154）、17*、18*，共11位
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isValidPhone(String mobiles) {
		// Eleven digits in total: a three-digit prefix, then eight digits. After 15 any digit
		// except 4 is allowed. Null input throws.
		Pattern p = Pattern.compile("^(((13|17|14|18)[0-9])|(15[^4,\\D]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/***
	 * 全角字符转半角字符
	 * 
	 * @param str
	 * @return 转换为半角并处理过中文符号的字符串
	 */
	public static String toHalfWidth(String str) {
		char c[] = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) { // 全角空格
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) { // 其他全角字符
				// Subtracting 65248 maps full-width forms to ASCII, so '！' (65281) becomes '!'
				// (33).
				c[i] = (char) (c[i] - 65248);
			}
		}
		str = new String(c);
		// The result is also trimmed by normalizeText.
		return normalizeText(str);
	}

	/**
	 * 尝试将中文符号转换为英文符号 目前转换了
	 * 【 】 -> [ ] ！ -> ! ： -> :，并去掉『』
	 * 
	 * @param text
	 * @return
	 */
	public static String normalizeText(String text) {
		// When called through toHalfWidth, ！ and ： are already converted, so these replacements
		// only matter for direct calls.
		text = text.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
		text = text.replaceAll("：", ":");
		Pattern pattern = Pattern.compile("[『』]");
		return pattern.matcher(text).replaceAll("").trim();
	}

}
