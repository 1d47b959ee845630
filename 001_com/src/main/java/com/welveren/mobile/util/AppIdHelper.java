/*
 * Creates two random UUID identifiers on first use and keeps them in shared preferences under
 * "appid" and "appuid". After saving, each getter reads the value back, so the returned id is what
 * storage holds. clearAppId removes only "appid", so the next getAppId makes a new one.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.text.TextUtils;

public class AppIdHelper {

	
	public static String getAppId(Context context){
		String id = SharedPrefsUtil.getString2(context, "appid", "");
		if(TextUtils.isEmpty(id)){
			SharedPrefsUtil.saveString(context, "appid", UuidUtils.randomUuid());
			id = SharedPrefsUtil.getString2(context, "appid", "");
		}
		return id;		
	}
	
	public static String getAppUid(Context context){
		String id = SharedPrefsUtil.getString2(context, "appuid", "");
		if(TextUtils.isEmpty(id)){
			SharedPrefsUtil.saveString(context, "appuid", UuidUtils.randomUuid());
			id = SharedPrefsUtil.getString2(context, "appuid", "");
		}
		return id;		
	}
	
	public static void clearAppId(Context context){
		SharedPrefsUtil.remove(context, "appid");
	}
}
