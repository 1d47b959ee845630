/*
 * Holds, in static fields shared across the process, the name of the application being measured
 * and its latest speed text, which starts as "0.00K/S".
 */
package com.talletia.traffic.speed.service;

/**
 * 应用程序网速类。存储应用程序名称和实时网速值。
 * 
 * 
 */
public class ApplicationSpeed {
	/**
	 * 应用程序标识名称
	 */
	private static String application;

	/**
	 * 每秒钟实时网速值
	 */
	private static String speedRx = "0.00K/S";

	public static String get_application() {
		return application;
	}

	public static void set_application(String _application) {
		application = _application;
	}

	public static String getSpeed_rx() {
		return speedRx;
	}

	public static void setSpeed_rx(String speed_rx) {
		ApplicationSpeed.speedRx = speed_rx;
	}
}
