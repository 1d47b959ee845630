/*
 * Formats numbers as text. Three methods strip trailing fractional zeros from a decimal string, a
 * float or a double. toChineseAmount writes a digit string of up to eight digits in Chinese
 * numerals with place units.
 */
package com.welveren.mobile.util;

/**
 * 数字符号转换相关工具类库
 * 
 * 
 */
public class NumberFormatUtil {

	/**
	 * 除去数字结尾多余的0
	 * @param number（数字）
	 * @return 
	 *  
	 */
	public static String stripTrailingZeros(String number) {
		// Only strings with a dot after the first character are changed, so "1200" keeps its
		// zeros. "12.500" becomes "12.5", and "12.000" becomes "12." and then "12".
		if (number.indexOf(".") > 0) {
			number = number.replaceAll("0+?$", "");// 去掉多余的0
			number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return number;
	}
	
	/**
	 * 将float转换为字符串，并除去结尾多余的0
	 * 
	 * @param f
	 * @return
	 */
	public static String floatToPlainString(float f) {
		// Example: 1.0f prints as "1.0", loses its zero to give "1.", then loses the dot to give
		// "1".
		String s = f + "";
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}
	
	/**
	 * 将double转换为字符串，并除去结尾多余的0
	 * 
	 * @param d
	 * @return
	 */
	public static String doubleToPlainString(double d) {
		String s = d + "";
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", ""); // 如最后一位是.则去掉
		}
		return s;
	}

    /**
     * 将字符串转化为汉字金额大写模式
     * 
     * @param text
     * @return
     */
    public static String toChineseAmount(String text) {
        // 最多8位数就是千万级别
        if (text.length() > 8) {
            // Keeps the first eight characters, so "123456789" becomes "12345678". Leading zeros
            // are stripped next, and an all-zero input ends up empty and gives an empty result.
            text = text.substring(0, 8);
        }
        // 去掉开头的0
        while (text.startsWith("0")) {
            text = text.substring(1);
        }
        // 汉字金额描述
        return digitsToChinese(text);
    }

    /**
     * 数字转中文汉字
     * 
     * @param number
     * @return
     */
    private static String digitsToChinese(String number) {
        StringBuffer sb = new StringBuffer();
        int len = number.length();
        // 1十位 2百位 3千位 4万位 5十万位 6百万位 7千万位
        char[] units = new char[] { ' ', '十', '百', '千', '万', '十', '百', '千' };
        char[] digits = new char[] { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };

        int lastIndex = len - 1;
        boolean isPreZero = false;
        // Each digit takes the unit for its distance from the end. A zero only sets a flag, so one
        // 零 is written before the next nonzero digit, and 万 is kept even when its digit is zero.
        // "10500" gives 一万, then 零五百, so 一万零五百; "120" gives 一百二十. Any non-digit character makes
        // parseInt throw.
        for (int i = 0; i < len; i++) {
            // 得到当前位置数字
            char digitData = digits[Integer.parseInt(number.charAt(i) + "")];
            // 根据传入数字的长度，得到对应的单位值
            char unitData = units[lastIndex - i];
            // 如果当前位置数字为零
            if (digitData == '零') {
                isPreZero = true;
                if (unitData == '万') {
                    // 万的位置如果为零，不可省略
                    sb.append('万');
                }
            } else {
                // 非零数字
                if (isPreZero) {
                    // 如果前面的值为0，则需要拼0
                    sb.append('零');
                    isPreZero = false;
                }
                // 十位上的数字为一时只输出“十”（如：十，十一）
                if (unitData == '十' && digitData == '一') {
                    sb.append("十");
                } else {
                    sb.append(digitData).append(unitData);
                }
            }
        }
        return sb.toString();
    }
}
