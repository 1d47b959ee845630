/*
 * Probes whether the device supports two SIM cards, by reflection on vendor-specific telephony
 * classes and by querying content providers. getDoubleSim tries four probes in turn and stops at
 * the first that succeeds. Each probe reports true when every reflective lookup and call in it
 * finishes without throwing, and false on any exception. The Context used by check and the probes
 * sits in a static field set by the constructor, so an instance must be created first; getSimType
 * takes its own Context instead.
 */
package com.telnonix.airrunner.sensor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 
 *
 *双卡手机侦测的类。
 */
public class CheckDoubleSim {
	
	/** 上下文 */
	private static Context mContext = null;
	
	/**
	 * Overwrites the shared static context for every caller, so the last instance created wins.
	 */
	public CheckDoubleSim(Context context) {
		mContext = context;
	}
	
	public static boolean getDoubleSim () {
		return initMtkDoubleSim() || initMtkSecondDoubleSim() || initSpreadDoubleSim() 
				|| initQualcommDoubleSim();
	}
	
	/**
	 * 利用内容提供者方式检查是否为双卡手机
	 * @return -1-表示无法查询
	 * 			0-表示该设备上没有sim卡
	 * 			1、6、7-表示该设备上有一张sim卡
	 * 			2-表示该设备上有两张sim卡
	 */
	public static int check() {
		// If mContext is unset, this throws before the try block, so the error is not turned into
		// -1.
		ContentResolver contentResolver = mContext.getContentResolver();
		Cursor cursor = null;
		if (null != contentResolver) {
			try {
				// Selects rows whose sim_id is 0 or 1; the text appended to the sort order caps
				// the result at ten rows, newest _id first.
				cursor = contentResolver.query(Uri.parse("content://telephony/siminfo"), null,
						"((sim_id==0)||(sim_id==1))", null, "_id desc limit 0,10");
				if(null == cursor){
					return -1;
				}
				if(0 == cursor.getCount()){
					cursor.close();
					return 0;
				}
				// Two or more matching rows count as two SIMs without reading their values.
				if(2 <= cursor.getCount()){
					cursor.close();
					return 2;
				}
				int num = 1;
				boolean tag = false;
				while (cursor.moveToNext()) {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Matches any column whose name occurs inside "sim_id", not only that
						// exact name, and each match overwrites num, so the last matching column
						// decides: "1" gives 7, "0" gives 6, anything else 1.
						if ("sim_id".contains(cursor.getColumnName(i))) {
							String value  = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i)));
							if ("1".equals(value)) {
								num = 7;
								tag = true;
							}else if ("0".equals(value)) {
								num = 6;
								tag = true;
							}else{
								num = 1;
								tag = true;
							}
						}
					}
				}
				cursor.close();
				if (tag) {
					return num;
				}
			} catch (Exception e) {
				Log.i("CheckDoubleSim", "can not open database with siminfo table.>>content://telephony/siminfo");
				return -1;
			}
		} else {
			Log.i("CheckDoubleSim", "no getContentResolver().");
			return -1;
		}
		// Reached when the single row had no matching column, which reports one SIM.
		return 1;
	}
	/**
	 * 侦测是否为双卡手机，使用的方法为联发科的方法
	 * @return 是否为联发科的双卡或某些双卡
	 */
	private static boolean initMtkDoubleSim() {
		// Succeeds when com.android.internal.telephony.Phone has public static fields GEMINI_SIM_1
		// and GEMINI_SIM_2 and TelephonyManager declares getSubscriberIdGemini(int); a missing
		// class, field or method throws and gives false.
		boolean isMtkDoubleSim = true;
		try {
			TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> c = Class.forName("com.android.internal.telephony.Phone");
			Field sim1Field = c.getField("GEMINI_SIM_1");
			sim1Field.setAccessible(true);
			int simId1 = (Integer) sim1Field.get(null);
			Field sim2Field = c.getField("GEMINI_SIM_2");
			sim2Field.setAccessible(true);
			int simId2 = (Integer) sim2Field.get(null);

			Method md = TelephonyManager.class.getDeclaredMethod(
					"getSubscriberIdGemini", new Class[] { int.class });
		} catch (Exception e) {
			isMtkDoubleSim = false;
		}
		return isMtkDoubleSim;
	}
	
	/**
	 * 侦测是否为双卡手机，使用的方法为联发科（第二）
	 * @return 是否为联发科的双卡或某些双卡
	 */
	private static boolean initMtkSecondDoubleSim() {
		boolean isMtkDoubleSim = true;
		try {
			TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> c = Class.forName("com.android.internal.telephony.Phone");
			Field sim1Field = c.getField("GEMINI_SIM_1");
			sim1Field.setAccessible(true);
			int simId1 = (Integer) sim1Field.get(null);
			Field sim2Field = c.getField("GEMINI_SIM_2");
			sim2Field.setAccessible(true);
			int simId2 = (Integer) sim2Field.get(null);

			// Differs from initMtkDoubleSim only here: it needs a public getDefault(int) on
			// TelephonyManager.
			Method mdUnSecond = TelephonyManager.class.getMethod("getDefault", new Class[] { int.class });
		} catch (Exception e) {
			isMtkDoubleSim = false;
		}
		return isMtkDoubleSim;
	}
	
	/**
	 * 侦测是否为双卡手机，适用于展讯的双卡，供参考
	 * @return 是否为展讯双卡
	 */
	private static boolean initSpreadDoubleSim() {
		boolean isSpreadDoubleSim = true;
		try {
			Class<?> phoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
			Method getServiceNameMethod = phoneFactory.getMethod("getServiceName", new Class[] { String.class, int.class });

			int simId = 1;
			String prefix = "phone";
			// The result names the system service fetched below for slot 1; a null from that
			// lookup does not throw, so it does not fail the probe.
			String serviceName = (String) getServiceNameMethod.invoke(phoneFactory, prefix, simId);
			TelephonyManager defaultTelManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// These calls need phone-state permission; without it they throw SecurityException and
			// the probe reports false.
			String defaultId = defaultTelManager.getSubscriberId();
			String deviceId = defaultTelManager.getDeviceId(); 
			int phoneType = defaultTelManager.getPhoneType();

			TelephonyManager spreadTelManage = (TelephonyManager) mContext.getSystemService(serviceName);
		} catch (Exception e) {
			isSpreadDoubleSim = false;
		}
		return isSpreadDoubleSim;
	}
	
	/**
	 * 侦测是否为双卡手机。适用于高通的双卡，供参考
	 * @return 是否为高通的双卡
	 */
	public static boolean initQualcommDoubleSim() {
		boolean isTwoSim = true;
		try {
			TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			Class<?> myClass = Class.forName("android.telephony.MSimTelephonyManager");

			// If no "phone_msim" service exists, target is null and the first invoke on it throws,
			// so the probe reports false.
			Object target = mContext.getSystemService("phone_msim");
			Method getDataStateMethod = myClass.getMethod("getDataState");
			int dataState = telephony.getDataState(); 

			Method gemini = myClass.getMethod("getDefault"); 

			Method deviceId = myClass.getMethod("getDeviceId", new Class[] { int.class });
			Method subscriberId = myClass.getMethod("getSubscriberId", new Class[] { int.class });
			Method phoneType = myClass.getMethod("getPhoneType");
			// Queries both slots, 0 and 1; a failure in any of these calls also yields false.
			String deviceId1 = (String) deviceId.invoke(target, 0); 
			String deviceId2 = (String) deviceId.invoke(target, 1); 
			String subscriberId1 = (String) subscriberId.invoke(target, 0);
			String subscriberId2 = (String) subscriberId.invoke(target, 1);
			int state1 = telephony.getDataState();
			int state2 = (Integer) getDataStateMethod.invoke(target);
		} catch (Exception e) {
			isTwoSim = false;
		}
		return isTwoSim;
	}  
	
	/**
	 * 查找短信收件箱中标识sim卡的列名
	 * @param context
	 * @return columnName，没有找到时为null
	 */
	public static String getSimType(Context context) {
		String columnName = null;
		List<String> columnNames = new ArrayList<String>();
		
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		if (null != contentResolver) {
			try {
				// Reads only the newest received SMS (type=1, one row) to learn which column, if
				// any, records the SIM.
				cursor = contentResolver.query(
						Uri.parse("content://sms/inbox"), null,
						"(type=1)", null, "_id desc limit 0,1");
				if(null == cursor){
					return columnName;
				}
				if (0 == cursor.getCount()){
					cursor.close();
					return columnName;
				}

				columnNames.add("sim_id");
				columnNames.add("phone_id");
				columnNames.add("sim_slot");

				while (cursor.moveToNext()) {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Unlike check, this needs an exact column name; if several listed columns
						// are present, the last one in cursor order is returned.
						if (columnNames.contains(cursor.getColumnName(i))) {
							columnName = cursor.getColumnName(i);
						}
					}
				}
				cursor.close();
			} catch (Exception e) {
				Log.i("CheckDoubleSim", "can not open database with siminfo table.>>content://sms/inbox");
				return columnName;
			}
		} else {
			Log.i("CheckDoubleSim", "no getContentResolver().");
			return columnName;
		}
		return columnName;
	}

}
