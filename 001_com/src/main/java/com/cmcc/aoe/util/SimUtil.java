/*
 * Reads the SIM subscriber ID and decides from its prefix whether this device qualifies. Only the
 * three prefixes in the first branch can yield true, and only if the device checks pass and
 * AoiPushSetting.readSendMessageFailed does not return 1. Every other prefix leaves the result
 * false.
 */
package com.cmcc.aoe.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcc.aoe.data.AoiPushSetting;

public final class SimUtil {

	public static boolean isSupportedOperator(String imsi, Context context) {
		boolean flag = false;
		// decide by the IMSI prefix (mobile country and network code)
		if (!TextUtils.isEmpty(imsi) && imsi.length() >= 15) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				if ("".equals(Build.MANUFACTURER)) {
				} else {
					if (Build.DEVICE.startsWith("")) {
						Log.showTestInfo("SimUtil", "Device:hwp6");
					} else {
						// A stored value of 1 blocks support; any other value allows it.
						int ifNeedCmd = AoiPushSetting.readSendMessageFailed(context);
						if(ifNeedCmd != 1){
							flag = true;
						}
					}
				}
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")
					|| imsi.startsWith("46003")) {

			} else if (imsi.startsWith("40005")) {

			}
		}

		return flag;
	}

	public static String getSubscriberId(Context ctx) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// Any exception, such as a missing phone permission, is caught and the ID stays
				// "".
				if (tm.getSubscriberId() != null) {
					imsi = tm.getSubscriberId();
					if (imsi == null) {
						imsi = "";
					}
				} else {
					imsi = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never null: imsi starts as "" and is only replaced by a non-null value.
		return imsi;
	}
}
