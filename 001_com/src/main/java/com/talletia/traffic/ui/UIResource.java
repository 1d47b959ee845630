/*
 * Holds the fixed display strings that the traffic app reads directly as public static final
 * constants. They cover button and menu labels, prompts, byte unit letters and the zero-valued
 * texts shown for speed and traffic.
 */
package com.talletia.traffic.ui;

public class UIResource {
	final public static String EMPTY = "";
	final public static String ok = "确定";
	final public static String cancel = "取消";
	final public static String app = "流量统计";
	/**
	 * Unit letters for byte, kilobyte, megabyte and gigabyte sizes.
	 */
	final public static String b_unit = "B";
	final public static String k_unit = "K";
	final public static String m_unit = "M";
	final public static String g_unit = "G";

	final public static String service = "流量统计服务已启动";
	final public static String clear_text = "是否清除所有流量数据？";
	final public static String quit = "退出程序";
	final public static String query = "查询流量";

	final public static String speed = "速率";
	final public static String start = "起始时间：";
	final public static String end = "截止时间：";
	final public static String total = "总流量";
	final public static String mobile = "3G/2G 流量";
	final public static String wifi = "WIFI 流量";
	final public static String detail = "应用详情";

	final public static String app_name = "TrafficManagement";
	/**
	 * Zero-valued speed text, paired with the K/S unit below, and the zero traffic text.
	 */
	final public static String speed_value = "0.00";
	final public static String speed_unit = "K/S";
	final public static String traffic_value = "0B";
	final public static String traffic_total = "流量总计";
	final public static String traffic_sub_total = "流量小计";
	final public static String clear = "清除流量";
	/**
	 * remove holds the same text as clear, while remove_text asks about the current app's data
	 * rather than all data.
	 */
	final public static String remove = "清除流量";
	final public static String remove_text = "是否清除当前应用流量数据？";
	final public static String filter = "应用筛选";
	final public static String sort = "应用排序";
	final public static String application = "所有应用";
	
	final public static String span_value = "从未";
	final public static String span_separtor = "—";
}
