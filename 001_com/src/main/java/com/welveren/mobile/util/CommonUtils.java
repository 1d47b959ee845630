/*
 * Static helpers for the app: two-way lookup between city names and area codes, extraction of
 * ret/desc/value fields from a tagged text response into a ResponseBean, a suffix rule for message
 * bodies ending in "#", map-to-JSON conversion, two-decimal truncation, and a name-to-drawable
 * table for data-plan icons. nameToCode and codeToName both go through convertByMode, which picks
 * the search direction and passes the two parallel arrays to findMapped. There is no instance
 * state, and the two arrays are the only shared data; nothing here writes to them.
 */
package com.welveren.mobile.util;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ResponseBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtils {

	/**
	 * 省行政单位
	 */
	private static final String[] provinceNames = { "全省", "广州", "深圳", "东莞",
			"珠海", "佛山", "汕头", "中山", "茂名", "梅州", "惠州", "汕尾", "阳江", "揭阳", "江门",
			"韶关", "肇庆", "湛江", "河源", "清远", "云浮", "潮州" };

	/**
	 * 省行政单位编码
	 */
	private static final String[] areaCodes = { "", "200", "755", "769", "756",
			"757", "754", "760", "668", "753", "752", "660", "662", "663",
			"750", "751", "758", "759", "762", "763", "766", "768" };

	/**
	 * 名称转编码
	 */
	private static final int MODE_NAME_TO_CODE = 4369;
	/**
	 * 编码转名称
	 */
	private static final int MODE_CODE_TO_NAME = 4370;

	/**
	 * 根据转换模式进行转换
	 * 
	 * @param mode
	 * @param value
	 * @return
	 */
	private static String convertByMode(int mode, String value) {
		// Any mode other than the two constants returns an empty string instead of throwing.
		if (mode == MODE_CODE_TO_NAME) {
			return findMapped(areaCodes, provinceNames, value);
		} else if (mode == MODE_NAME_TO_CODE) {
			return findMapped(provinceNames, areaCodes, value);
		} else {
			return "";
		}
	}

	/**
	 * 用于地市名称编码映射
	 * 
	 * @param source
	 * @param mapping
	 * @param value
	 * @return
	 */
	private static String findMapped(String source[], String mapping[],
			String value) {
		// Stays -1 when nothing matches, including for a null value, because equals(null) is false
		// for every element.
		int index = -1;
		// Scans from the last index down and stops at the first hit, so a value listed twice would
		// resolve to its higher index. For example, codeToName("755") stops at index 2 and returns
		// "深圳".
		for (int i = source.length - 1; i >= 0; --i) {
			if (source[i].equals(value)) {
				index = i;
				break;
			}
		}

		String result = "";
		try {
			// When nothing matched, index is -1, the array access throws, and the catch leaves
			// result as "". A miss therefore returns "", which is the same string nameToCode
			// returns for the whole-province name.
			result = mapping[index];
		} catch (ArrayIndexOutOfBoundsException e) {

		}
		return result;
	}

	/**
	 * 名称转编码
	 * 
	 * @param value
	 * @return
	 */
	public static String nameToCode(String value) {
		return convertByMode(MODE_NAME_TO_CODE, value);
	}

	/**
	 * 编码转名称
	 * 
	 * @param value
	 * @return
	 */
	public static String codeToName(String value) {
		return convertByMode(MODE_CODE_TO_NAME, value);
	}

	/**
	 * 编码转名称
	 * 
	 * @param codes
	 * @return
	 */
	public static String[] codesToNames(String[] codes) {
		// Output keeps the input's order and length, and each unknown code becomes "". A null
		// array throws before the loop.
		String[] resultStrings = new String[codes.length];
		for (int i = 0, length = resultStrings.length; i < length; i++)
			resultStrings[i] = codeToName(codes[i]);
		return resultStrings;
	}

	/**
	 * 解析response字符串为ResponseBean
	 * 
	 * @param response
	 * @return
	 */
	public static ResponseBean parseResponse(String response) {
		ResponseBean httpResponse = new ResponseBean();
		// For a null or empty response no field is assigned, so the bean comes back exactly as
		// constructed.
		if (!TextUtils.isEmpty(response)) {
			try {
				// Each field is the text between the first opening tag and the first closing tag
				// of that name. For example, "<ret>0</ret><desc>ok</desc><value>42</value>" gives
				// ret "0", desc "ok" and value "42". A missing closing tag makes the end index -1,
				// so substring throws and control moves to the catch.
				httpResponse.ret = response.substring(
						response.indexOf("<ret>") + "<ret>".length(),
						response.indexOf("</ret>"));
				httpResponse.desc = response.substring(
						response.indexOf("<desc>") + "<desc>".length(),
						response.indexOf("</desc>"));
				httpResponse.value = response.substring(
						response.indexOf("<value>") + "<value>".length(),
						response.indexOf("</value>"));
			} catch (Exception e) {
				// Any failure overwrites all three fields, including ones already extracted,
				// giving ret "1", a fixed server-busy message and an empty value.
				httpResponse.ret = "1";
				httpResponse.desc = "访问用户过多，暂无法处理您的请求，请稍后重试！";
				httpResponse.value = "";
			}
		}
		return httpResponse;
	}

	/**
	 * 若内容结尾是#，则进行特殊处理
	 * 
	 * @param smsBody
	 * @return
	 */
	public static String appendKpSuffix(String smsBody) {
		// "abc#" becomes "abc##KP# ", including the trailing space. Other bodies come back
		// unchanged, and a null body throws.
		if (smsBody.endsWith("#")) {
			return smsBody + "#KP# ";
		} else {
			return smsBody;
		}
	}

	/**
	 * 返回Map转换Json后的json字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String toJsonString(Map<String, Object> map) {
		// The map entries are copied into an org.json JSONObject, and its toString gives compact
		// JSON text with no added whitespace.
		JSONObject object = new JSONObject(map);
		return object.toString();
	}

	/**
	 * 返回double类型数值的小数点后两位的 字符串
	 * 
	 * @param num
	 * @return
	 */
	public static String formatTwoDecimals(double num) {
		// The pattern always prints at least one integer digit and exactly two decimals, so 0.5
		// becomes "0.50" and 3 becomes "3.00".
		DecimalFormat df = new DecimalFormat("0.00");
		// 取消四舍五入
		df.setRoundingMode(RoundingMode.DOWN);
		// RoundingMode.DOWN cuts extra digits toward zero, so 1.239 gives "1.23" and -1.239 gives
		// "-1.23", never 1.24.
		return df.format(num);
	}

	/**
	 * 根据流量名称获得对应的图片id
	 *
	 * @param softCode
	 * @return
	 */
	public static int flowIconResId(String softCode) {
		// The fallback is the same icon used for "手机流量", so a null, empty or unlisted name gets
		// that icon. Matching is exact through TextUtils.equals, which also accepts null.
		int result = R.drawable.flow_item_78;
		if (TextUtils.equals("省内3G流量", softCode)) {
			result = R.drawable.flow_item_1;
		} else if (TextUtils.equals("省内4G流量", softCode)) {
			result = R.drawable.flow_item_2;
		} else if (TextUtils.equals("省内闲时流量", softCode)) {
			result = R.drawable.flow_item_3;
		} else if (TextUtils.equals("省内通用流量", softCode)) {
			result = R.drawable.flow_item_4;
		} else if (TextUtils.equals("国内4G流量", softCode)) {
			result = R.drawable.flow_item_5;
		} else if (TextUtils.equals("国内通用流量", softCode)) {
			result = R.drawable.flow_item_6;
		} else if (TextUtils.equals("省内2/3/4G定向流量", softCode)) {
			result = R.drawable.flow_item_7;
		} else if (TextUtils.equals("国内2/3/4G定向流量", softCode)) {
			result = R.drawable.flow_item_8;
		} else if (TextUtils.equals("省际2G/3G流量", softCode)) {
			result = R.drawable.flow_item_9;
		} else if (TextUtils.equals("国际2G/3G流量", softCode)) {
			result = R.drawable.flow_item_10;
		} else if (TextUtils.equals("省际2G/3G闲时流量", softCode)) {
			result = R.drawable.flow_item_11;
		} else if (TextUtils.equals("国内2G/3G闲时流量", softCode)) {
			result = R.drawable.flow_item_12;
		} else if (TextUtils.equals("国际2G/3G闲时流量", softCode)) {
			result = R.drawable.flow_item_13;
		} else if (TextUtils.equals("省内2G/3G忙时流量", softCode)) {
			result = R.drawable.flow_item_14;
		} else if (TextUtils.equals("省际2G/3G忙时流量", softCode)) {
			result = R.drawable.flow_item_15;
		} else if (TextUtils.equals("国内2G/3G忙时流量", softCode)) {
			result = R.drawable.flow_item_16;
		} else if (TextUtils.equals("3G上网本包含天宇流量", softCode)) {
			result = R.drawable.flow_item_17;
		} else if (TextUtils.equals("国际2G/3G忙时流量", softCode)) {
			result = R.drawable.flow_item_18;
		} else if (TextUtils.equals("省际3G流量", softCode)) {
			result = R.drawable.flow_item_19;
		} else if (TextUtils.equals("国内3G流量", softCode)) {
			result = R.drawable.flow_item_20;
		} else if (TextUtils.equals("省内3G闲时流量", softCode)) {
			result = R.drawable.flow_item_21;
		} else if (TextUtils.equals("省际3G闲时流量", softCode)) {
			result = R.drawable.flow_item_22;
		} else if (TextUtils.equals("国内3G闲时流量", softCode)) {
			result = R.drawable.flow_item_23;
		} else if (TextUtils.equals("省内3G忙时流量", softCode)) {
			result = R.drawable.flow_item_24;
		} else if (TextUtils.equals("省际3G忙时流量", softCode)) {
			result = R.drawable.flow_item_25;
		} else if (TextUtils.equals("黑莓国内流量", softCode)) {
			result = R.drawable.flow_item_26;
		} else if (TextUtils.equals("国内3G忙时流量", softCode)) {
			result = R.drawable.flow_item_27;
		} else if (TextUtils.equals("Cmmail手机邮箱国内流量", softCode)) {
			result = R.drawable.flow_item_28;
		} else if (TextUtils.equals("Cmmail手机邮箱国际流量", softCode)) {
			result = R.drawable.flow_item_29;
		} else if (TextUtils.equals("黑莓国际流量", softCode)) {
			result = R.drawable.flow_item_30;
		} else if (TextUtils.equals("省际4G流量", softCode)) {
			result = R.drawable.flow_item_31;
		} else if (TextUtils.equals("省际2/3/4G流量", softCode)) {
			result = R.drawable.flow_item_32;
		} else if (TextUtils.equals("国际18元手机流量日套餐", softCode)) {
			result = R.drawable.flow_item_33;
		} else if (TextUtils.equals("省内社交定向流量", softCode)) {
			result = R.drawable.flow_item_34;
		} else if (TextUtils.equals("省内音乐定向流量", softCode)) {
			result = R.drawable.flow_item_35;
		} else if (TextUtils.equals("省内视频定向流量", softCode)) {
			result = R.drawable.flow_item_36;
		} else if (TextUtils.equals("省内新闻定向流量", softCode)) {
			result = R.drawable.flow_item_37;
		} else if (TextUtils.equals("省内应用市场定向流量", softCode)) {
			result = R.drawable.flow_item_38;
		} else if (TextUtils.equals("广发银行定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_39;
		} else if (TextUtils.equals("淘宝定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_40;
		} else if (TextUtils.equals("集团成员包年流量套餐（2G/3G）", softCode)) {
			result = R.drawable.flow_item_41;
		} else if (TextUtils.equals("省内2/3/4G融合定向流量-优酷土豆专用", softCode)) {
			result = R.drawable.flow_item_42;
		} else if (TextUtils.equals("世界杯定向流量", softCode)) {
			result = R.drawable.flow_item_43;
		} else if (TextUtils.equals("升级4G定向流量", softCode)) {
			result = R.drawable.flow_item_44;
		} else if (TextUtils.equals("欧朋浏览器定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_45;
		} else if (TextUtils.equals("招商银行定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_46;
		} else if (TextUtils.equals("迅雷定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_47;
		} else if (TextUtils.equals("天虹定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_48;
		} else if (TextUtils.equals("四季食尚定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_49;
		} else if (TextUtils.equals("平安银行定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_50;
		} else if (TextUtils.equals("梦芭莎定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_51;
		} else if (TextUtils.equals("空中网定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_52;
		} else if (TextUtils.equals("华为智汇云定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_53;
		} else if (TextUtils.equals("华润银行定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_54;
		} else if (TextUtils.equals("省农信社定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_55;
		} else if (TextUtils.equals("东莞银行定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_56;
		} else if (TextUtils.equals("滴滴打车定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_57;
		} else if (TextUtils.equals("大智慧定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_58;
		} else if (TextUtils.equals("UC定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_59;
		} else if (TextUtils.equals("多米定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_60;
		} else if (TextUtils.equals("91助手定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_61;
		} else if (TextUtils.equals("亚马逊定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_62;
		} else if (TextUtils.equals("唯品会定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_63;
		} else if (TextUtils.equals("苏宁定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_64;
		} else if (TextUtils.equals("百度多酷定向免费手机流量", softCode)) {
			result = R.drawable.flow_item_65;
		} else if (TextUtils.equals("省内2/3/4G闲时定向流量", softCode)) {
			result = R.drawable.flow_item_66;
		} else if (TextUtils.equals("省内4G定向流量-优酷土豆专用", softCode)) {
			// Matching is exact, so this suffixed name does not also match the plain "省内4G定向流量" on
			// the next branch.
			result = R.drawable.flow_item_67;
		} else if (TextUtils.equals("省内4G定向流量", softCode)) {
			result = R.drawable.flow_item_68;
		} else if (TextUtils.equals("国内2/3/4G专网流量", softCode)) {
			result = R.drawable.flow_item_69;
		} else if (TextUtils.equals("国内2/3/4G物联网流量", softCode)) {
			result = R.drawable.flow_item_70;
		} else if (TextUtils.equals("国内2/3/4G物联网闲时流量", softCode)) {
			result = R.drawable.flow_item_71;
		} else if (TextUtils.equals("国内2/3/4G物联网专网流量", softCode)) {
			result = R.drawable.flow_item_72;
		} else if (TextUtils.equals("国内2/3/4G物联网闲时专网流量", softCode)) {
			result = R.drawable.flow_item_73;
		} else if (TextUtils.equals("国内2/3/4G物联网灵活账期流量", softCode)) {
			result = R.drawable.flow_item_74;
		} else if (TextUtils.equals("省内2/3/4G流量", softCode)) {
			result = R.drawable.flow_item_75;
		} else if (TextUtils.equals("国内2/3/4G流量", softCode)) {
			result = R.drawable.flow_item_76;
		} else if (TextUtils.equals("省内4G专属流量", softCode)) {
			result = R.drawable.flow_item_77;
		} else if (TextUtils.equals("手机流量", softCode)) {
			result = R.drawable.flow_item_78;
		} else if (TextUtils.equals("省际4G体验流量", softCode)) {
			result = R.drawable.flow_item_79;
		} else if (TextUtils.equals("国内4G定向流量", softCode)) {
			result = R.drawable.flow_item_80;
		} else if (TextUtils.equals("Pushmail流量", softCode)) {
			result = R.drawable.flow_item_81;
		}
		// Each listed name appears in only one branch, so the order of the branches does not
		// change which icon is chosen.
		return result;
	}
}
