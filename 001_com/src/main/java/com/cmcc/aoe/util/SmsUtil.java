package com.cmcc.aoe.util;

import android.content.Intent;
import android.telephony.SmsMessage;

public final class SmsUtil {
	
	// 从短信中获取
	public static String extractSmsContent(Intent data) {
		data.getData();
		Object[] objArr = (Object[]) data.getSerializableExtra("pdus");
		byte[][] msgT = new byte[objArr.length][];
		for (int i = 0; i < objArr.length; i++) {
			msgT[i] = (byte[]) (byte[]) objArr[i];
		}
		byte[][] pduArr = new byte[msgT.length][];
		int pduCount = pduArr.length;
		SmsMessage[] msg = new SmsMessage[pduCount];
		for (int i = 0; i < pduCount; i++) {
			pduArr[i] = msgT[i];
			msg[i] = SmsMessage.createFromPdu((byte[]) pduArr[i]);
		}
		String str = "";
		for (int i = 0; i < msg.length; i++) {
			try {
				str = new String(msg[i].getUserData(), "UTF-8");
				Log.showTestInfo("SmsUtil", "handle sms Data,this UserData is:"+str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}
}
