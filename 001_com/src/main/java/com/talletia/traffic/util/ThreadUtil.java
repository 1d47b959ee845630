package com.talletia.traffic.util;

import android.content.Context;

/**
 * 并发请求数配置
 */
public class ThreadUtil {
	private static int permits = 3;

	public static void init(Context context) {
		permits = Math.max(2, Runtime.getRuntime().availableProcessors());
	}

	public static int getPermits() {
		return permits;
	}
}
