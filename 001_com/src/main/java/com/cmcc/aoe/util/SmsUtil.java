/*
 * Decodes the PDUs in an SMS broadcast intent's "pdus" extra into SmsMessage objects and returns
 * the last message's user data as UTF-8 text.
 */
package com.cmcc.aoe.util;

import android.content.Intent;
import android.telephony.SmsMessage;

public final class SmsUtil {
	
	// 从短信中获取
	public static String extractSmsContent(Intent data) {
		data.getData();
		// A missing extra leaves pdus null, and the length read just below throws
		// NullPointerException.
		Object[] pdus = (Object[]) data.getSerializableExtra("pdus");
		byte[][] pduBytes = new byte[pdus.length][];
		for (int i = 0; i < pdus.length; i++) {
			pduBytes[i] = (byte[]) pdus[i];
		}
		byte[][] pduArr = new byte[pduBytes.length][];
		int pduCount = pduArr.length;
		SmsMessage[] msg = new SmsMessage[pduCount];
		for (int i = 0; i < pduCount; i++) {
			pduArr[i] = pduBytes[i];
			msg[i] = SmsMessage.createFromPdu(pduArr[i]);
		}
		String content = "";
		// content is overwritten on every pass, so a multi-part SMS returns only the last part,
		// and a failed decode keeps the previous part's text.
		for (int i = 0; i < msg.length; i++) {
			try {
				content = new String(msg[i].getUserData(), "UTF-8");
				Log.showTestInfo("SmsUtil", "handle sms Data,this UserData is:"+content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
	}
}
