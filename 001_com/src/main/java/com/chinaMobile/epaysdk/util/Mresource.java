package com.chinaMobile.epaysdk.util;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class Mresource {
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
