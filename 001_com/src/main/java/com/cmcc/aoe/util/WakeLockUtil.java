/*
 * Releases a shared wake lock and reads the device ID when the phone-state permission is granted.
 */
package com.cmcc.aoe.util;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/**
 * 唤醒屏幕相关工具类
 */
public final class WakeLockUtil {
	/**
	 * Public and static, so any code may assign it; releaseWakeLock sets it to null only after a
	 * successful release.
	 */
	public static PowerManager.WakeLock wakeLock = null;

	/**
	 * 释放屏幕
	 */
	public static void releaseWakeLock() {
		// A lock that is not held is left in place and not set to null.
		if (wakeLock != null && wakeLock.isHeld()) {
			try {
				wakeLock.release();
				wakeLock = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	public static String getDeviceId(Context context)  {
		String deviceId = "";
		if(AoeServiceUtil.hasPermission(context, "android.permission.READ_PHONE_STATE")){
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the permission the method returns ""; with it, the platform may still return
			// null.
			deviceId = manager.getDeviceId();
		}else{
			deviceId="";
		}
        return deviceId;
	}
}
