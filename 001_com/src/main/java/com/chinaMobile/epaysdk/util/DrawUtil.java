package com.chinaMobile.epaysdk.util;

import android.content.Context;

/**
 * dip与px换算，使用前先 resetDensity
 */
public class DrawUtil {
	private static float density = 1.0f;

	public static void resetDensity(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(float dip) {
		return (int) (dip * density + 0.5f);
	}
}
