/*
 * Reads and writes typed values in one private SharedPreferences file, committing each write
 * before it returns. Every method is static synchronized on the class, so calls from different
 * threads run one at a time. The encoded-string and object variants call saveString and getString2
 * again under the same re-entrant lock. Strings can be passed through ResponseDecoder with the
 * app's channel id, and objects are stored as Base64 text of their Java serialization. A null
 * context or an empty key makes a save do nothing and a read return its type's default.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import codec.ResponseDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * Shared Preferences存储数据到XML文件工具类
 * 
 */
public class SharedPrefsUtil {
	/**
	 * Every method uses this file name, so keys from all callers share one namespace.
	 */
	private final static String PREF_NAME = "gmcc_share_data";

	/**
	 * Key names for values stored here; callers pass them as the name argument.
	 */
	public static final String NOTICE_LATEST_UPDATE_TIME = "notice_latest_update_time";// 最后一条公告更新时间
	public static final String SERVICE_HALL_DELETE_TIME = "service_hall_delete_time";// 已删除业务更新时间
	public static final String LOGIN_USER_NUMBER = "login_user_number";// 用户名
	public static final String LOGIN_USER_PSW = "login_user_psw";// 用户密码
	public static final String IS_REMEMBER_PSW = "is_remember_psw";// 是否记住密码
	public static final String LOGIN_USER_CARD_TYPE = "login_user_card_type";// 证件类型
	public static final String LOGIN_USER_NUMBER_CITY = "login_user_number_city";// 用户名所属城市
	public static final String LOGIN_SUCCESS_USER_NUMBER = "login_success_user_number"; // 上次登陆成功的用户名
	public static final String LOGIN_SUCCESS_STATE = "login_success_state"; // 登录状态



	/**
	 * commit writes synchronously and its boolean result is dropped. Under the SharedPreferences
	 * contract, a null value removes the key.
	 */
	public static synchronized void saveString(Context context, String name, String value) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(name, value);
		editor.commit();
	}

	public static synchronized void saveEncryptedString(Context context, String name, String value) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		// Stores ResponseDecoder.encode of the channel id from GmcchhApplication and the value.
		// getEncryptedString reads it back with the same channel id.
		saveString(context, name, ResponseDecoder.encode(GmcchhApplication.getInstance().getChannelId(), value));
	}
	
	public static synchronized void saveBoolean(Context context, String name, boolean value) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public static synchronized void saveFloat(Context context, String name, float value) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putFloat(name, value);
		editor.commit();
	}

	public static synchronized void saveLong(Context context, String name, long value) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(name, value);
		editor.commit();
	}

	public static synchronized void saveInt(Context context, String name, int value) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(name, value);
		editor.commit();
	}

	/**
	 * On a null context or empty name this returns 0, not defValue. The other getters do the same
	 * with null, false or 0.
	 */
	public static synchronized int getInt2(Context context, String name,
			int defValue) {
		if (context == null || TextUtils.isEmpty(name)) {
			return 0;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(name, defValue);
	}

	public static synchronized String getString2(Context context, String name,
			String defValue) {
		if (context == null || TextUtils.isEmpty(name)) {
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, defValue);
	}

	public static synchronized String getEncryptedString(Context context, String name,
			String defValue) {
		if (context == null || TextUtils.isEmpty(name)) {
			return null;
		}
		// A missing key yields defValue, which is also passed through decode rather than returned
		// as given.
		String value = getString2(context, name, defValue);
		return ResponseDecoder.decode(GmcchhApplication.getInstance().getChannelId(), value);
	}
	
	public static synchronized boolean getBoolean2(Context context, String name,
			boolean defValue) {
		if (context == null || TextUtils.isEmpty(name)) {
			return false;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(name, defValue);
	}

	public static synchronized float getFloat2(Context context, String name,
			float defValue) {
		if (context == null || TextUtils.isEmpty(name)) {
			return 0;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getFloat(name, defValue);
	}

	public static synchronized long getLong2(Context context, String name,
			long defValue) {
		if (context == null || TextUtils.isEmpty(name)) {
			return 0;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(name, defValue);
	}

	public static synchronized void remove(Context context, String name) {
		if (context == null || TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.remove(name);
		editor.commit();
	}

	/**
	 * 将对象序列化，并且对其进行byte[] -> base64的转换，使得它可以写入xml文件。
	 * 
	 * @param context
	 * @param memo
	 * @param obj
	 *            需要保存的对象
	 */
	public static synchronized void saveObject(Context context, String memo,
			Object obj) {
		if (context == null || TextUtils.isEmpty(memo)) {
			return;
		}
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			// 将对象序列化再字节数组中
			baos = new ByteArrayOutputStream();
			// obj and everything it references must be Serializable. Otherwise a
			// NotSerializableException, which is an IOException, is printed and nothing is saved.
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// 将对象的字节数组用base64编码再保存到xml文件中
			byte[] bytes = baos.toByteArray();
			bytes = Base64.encodeBase64(bytes);
			// Only a non-empty encoding is stored. If this is skipped, any earlier value under the
			// key stays.
			if (bytes != null && bytes.length > 0) {
				saveString(context, memo, new String(bytes));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把保存的base64字符串读取出，并转换成对象
	 * 
	 * @param context
	 * @param memo
	 * @return 返回的对象
	 */
	public static synchronized Object getObject(Context context, String memo) {
		if (context == null || TextUtils.isEmpty(memo)) {
			return null;
		}
		// 将base64编码的字符串反转成字节数组并且进行对象的反转变
		// 对象输入流
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			// 将base64编码的字符串反转成字节数组
			String base64 = getString2(context, memo, "");
			// base64 -> byte[]
			byte[] bytes = base64.getBytes();
			bytes = Base64.decodeBase64(bytes);
			if (bytes != null && bytes.length > 0) {
				// 字节输入流, 将bytes字节数组转换为流, 将byte数组包装为byte数组输入流
				bais = new ByteArrayInputStream(bytes);
				// A value stored from a class that has since changed or gone ends in
				// ClassNotFoundException or IOException. Each is printed and null is returned.
				ois = new ObjectInputStream(bais);
				// 用于从输入流中读取对象
				obj = ois.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ois != null)
					ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
}
