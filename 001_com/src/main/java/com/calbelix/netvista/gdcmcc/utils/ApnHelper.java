/*
 * Reads, validates, rewrites and selects mobile data access point rows in the platform telephony
 * carriers provider, through the content resolver of the supplied Context. getApnDefaultParam is
 * the one source of preset field values for each APN name. addCmwapAPN inserts a row built from
 * those presets, and updateCmwapAPN overwrites an existing row by _id; SetAPN, FixApn,
 * FixDefaultApn and startSetApn decide which rows get inserted or rewritten.
 * SetDefaultApnByOperator and SetDefaultAPN point the preferred-APN entry at a row, and CheckApn
 * judges one row map, such as those built by getAllAPNInfo or getCurApnInfoMap, against the rules
 * for an operator code. Security and SQL exceptions are mostly caught and turned into false, 0 or
 * empty results.
 */
package com.calbelix.netvista.gdcmcc.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.calbelix.netvista.gdcmcc.common.SystemManager;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance works against the one Context given to its constructor; the two static helpers
 * need no instance.
 */
public class ApnHelper {
	public static final String TAG = "APNHelper";

	/**
	 * Every table-wide query, insert, update and delete in this class targets this table, and rows
	 * are addressed by their _id column in where clauses.
	 */
	public static final Uri APN_TABLE_URI = Uri
			.parse("content://telephony/carriers");
	/**
	 * Reading this URI yields the currently preferred APN row; writing an apn_id value to it
	 * changes which row is preferred.
	 */
	public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * These operator codes drive CheckApn, FixApn, FixDefaultApn and SetDefaultApnByOperator.
	 * OPERATOR_NULL is handled like OPERATOR_CMCC in each of them, and OPERATOR_OTHER makes
	 * CheckApn and FixApn return false at once.
	 */
	public static final int OPERATOR_NULL = 0;
	public static final int OPERATOR_CMCC = 1;
	public static final int OPERATOR_UNION = 2;
	public static final int OPERATOR_CDMA = 3;
	public static final int OPERATOR_OTHER = 4;

	/**
	 * Auth types are stored in the table as strings; the "3" preset written for the ct names has
	 * the same number as AUTHTYPE_PAPCHAP.
	 */
	public static final int AUTHTYPE_NULL = 0;
	public static final int AUTHTYPE_PAP = 1;
	public static final int AUTHTYPE_CHAP = 2;
	public static final int AUTHTYPE_PAPCHAP = 3;

	String mobileInitalAPNSet_Id;
	int newCreateAPNSet_Id;

	Cursor cursor_need;
	Cursor cursor_current;
	Context context;

	private boolean mUseWap;
	private String mProxy;
	private String mPort;
	private String mApn;

	/**
	 * startSetApn passes these names to SetAPN in this order; 3gnet and uninet have presets but
	 * are not in this list.
	 */
	private String[] apnType = new String[] { "cmwap", "cmnet", "uniwap",
			"3gwap", "ctwap", "ctnet" };

	/**
	 * Both collections are cleared by getAllAPN and getAllAPNInfo; only getAllAPN refills
	 * apnNameMap, keyed and valued by row name, and SetAPN only reads it for logging.
	 */
	private ArrayList<String> apnIdList = new ArrayList<String>();
	private Map<String, String> apnNameMap = new HashMap<String, String>();

	public ApnHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns true while the active network is connected or connecting; a null context or no
	 * active network gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null)
			return false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
	}

	/**
	 * Feeds the command, then "exit", to an su shell's stdin and waits for the shell to end. The
	 * shell's exit status is not checked, so true means only that no exception was thrown. If exec
	 * throws, process stays null and the NullPointerException from destroy is swallowed by the
	 * inner catch.
	 */
	public static boolean useRootPermission(String command) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {

			}
		}
		return true;
	}

	// 维护apn设置
	private boolean updateCmwapAPN(String where, String apnType, String type) {
		boolean bRes = false;
		String tmpType = "";
		// Unknown or differently-cased names get an empty map here, which ends the method before
		// any write.
		Map defaultParam = getApnDefaultParam(apnType);
		if (defaultParam.size() <= 0)
			return bRes;
		Log.i(TAG, "updateCmwapAPN where:" + where + "; apnType:" + apnType
				+ "; defaultParam:" + (String) defaultParam.get("name")
				+ "; proxy" + (String) defaultParam.get("proxy"));
		if (context == null)
			return false;
		ContentResolver contentResolver = context.getContentResolver();
		if (contentResolver == null)
			return false;

		if (type == null)
			tmpType = "";
		else
			tmpType = type;

		// where is concatenated straight into the selection, so callers pass the _id string read
		// from a cursor.
		if (where != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("numeric", (String) defaultParam.get("numeric"));
			contentValues.put("mcc", (String) defaultParam.get("mcc"));
			contentValues.put("mnc", (String) defaultParam.get("mnc"));
			contentValues.put("proxy", (String) defaultParam.get("proxy"));
			contentValues.put("port", (String) defaultParam.get("port"));
			// Makes sure the row keeps the "default" type. For example, "mms" becomes
			// "mms;default", "" becomes "default", and "default,supl" is left as it is because the
			// check is a substring match.
			if (tmpType.contains("default") == false) {
				if (tmpType.equals("")) {
					tmpType = "default";
				} else {
					tmpType = tmpType + ";default";
				}
			}
			contentValues.put("type", tmpType);
			contentValues.put("mmsc", (String) defaultParam.get("mmsc"));
			contentValues.put("user", (String) defaultParam.get("user"));
			contentValues.put("password",
					(String) defaultParam.get("password"));
			contentValues.put("authtype", (String) defaultParam.get("authtype"));
			// Only the ct presets carry ppppwd, so the column is written only for those names.
			if (defaultParam.containsKey("ppppwd"))
				contentValues.put("ppppwd", (String) defaultParam.get("ppppwd"));

			contentValues.put("current", 1);
			int tmp = 0;
			try {
				tmp = contentResolver.update(APN_TABLE_URI, contentValues,
						"_id=" + where, null);
			} catch (SQLException e) {
				Log.d(TAG, e.getMessage());
			} catch (SecurityException e) {
				Log.e(TAG, "no permission to write APN settings");
			} catch (java.lang.NullPointerException e) {
				Log.e(TAG, "NullPointerException to write APN settings");
			}
			// tmp stays 0 when one of the exceptions above is caught, so a failed write yields
			// false.
			bRes = (tmp > 0);
		}
		return bRes;

	}

	/**
	 * Rewrites every row whose apn equals apnType with that name's presets. A new row is inserted
	 * only when the query yields null, including after a swallowed SecurityException. apnType must
	 * not be null, because the first log line calls toLowerCase on it. The method returns false
	 * whatever happens.
	 */
	public boolean SetAPN(String apnType) {
		Log.i(TAG, "SetAPN apnType:" + apnType + "; toLower:"
				+ apnType.toLowerCase());
		if (context == null)
			return false;
		Cursor cursor = null;

		try {
			ContentResolver contentResolver = context.getContentResolver();
			// The selection is parameterised, so the match is exact and case-sensitive. A cursor
			// with zero rows leads to neither an update nor an insert.
			cursor = contentResolver.query(APN_TABLE_URI, null, "apn=?",
					new String[] { apnType }, null);
		} catch (SecurityException e) {
		}

		if (cursor != null) {
			Log.i(TAG, "SetAPN apnType: cursor != null cursor.getCount:"
					+ cursor.getCount());
			String tmpname = "";
			String tmpapn = "";
			String tmpId = "";
			String tmpType = "";
			while (cursor.moveToNext()) {
				tmpId = cursor.getString(cursor.getColumnIndex("_id"));
				tmpname = cursor.getString(cursor.getColumnIndex("name"));
				tmpapn = cursor.getString(cursor.getColumnIndex("apn"));
				tmpType = cursor.getString(cursor.getColumnIndex("type"));
				// Rows without an _id cannot be addressed by updateCmwapAPN, so they are passed
				// over.
				if (tmpId == null)
					continue;
				if (tmpname == null) {
					tmpname = "";
				}
				if (tmpapn == null) {
					tmpapn = "";
				}
				if (tmpType == null) {
					tmpType = "";
				}
				Log.i(TAG, "updateCmwapAPN apnwhereId:" + tmpname + ";"
						+ apnType + ";" + apnNameMap.containsKey(tmpname) + tmpapn);

				if (tmpapn.equals(apnType)) {
					if (!updateCmwapAPN(tmpId, apnType, tmpType)) {
						Log.i(TAG, "updateCmwapAPN failed apnwhereId:" + tmpId
					 			+ apnType);
					}
				} else
					Log.i(TAG, "updateCmwapAPN not in");
			}
		} else {
			Log.i(TAG, "SetAPN apnType: cursor == null");
			addCmwapAPN(apnType);
		}
		// mUseWap is reset here on every call, whichever branch ran.
		mUseWap = false;
		return false;
	}

	/**
	 * Inserts a new row from the presets for apnType and returns the new row's _id. For example,
	 * "cmnet" creates a row named "MYcmnet". It returns 0 when there are no presets, the context
	 * or resolver is null, insert returns null, or one of the caught exceptions occurs.
	 */
	private int addCmwapAPN(String apnType) {
		int retValue = 0;
		Map defaultParam = getApnDefaultParam(apnType);
		if (defaultParam.size() <= 0)
			return retValue;
		Log.i(TAG, "addCmwapAPN apnType:" + apnType + "; defaultParam:"
				+ (String) defaultParam.get("name") + "; proxy"
				+ (String) defaultParam.get("proxy"));
		if (context == null)
			return retValue;
		ContentResolver contentResolver = context.getContentResolver();
		if (contentResolver == null)
			return retValue;

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", (String) defaultParam.get("name"));
		contentValues.put("apn", (String) defaultParam.get("apn"));
		contentValues.put("numeric", (String) defaultParam.get("numeric"));
		contentValues.put("mcc", (String) defaultParam.get("mcc"));
		contentValues.put("mnc", (String) defaultParam.get("mnc"));
		contentValues.put("proxy", (String) defaultParam.get("proxy"));
		contentValues.put("port", (String) defaultParam.get("port"));
		contentValues.put("mmsc", (String) defaultParam.get("mmsc"));
		contentValues.put("user", (String) defaultParam.get("user"));
		contentValues.put("password", (String) defaultParam.get("password"));
		// Every current preset has authtype, so the containsKey guard only matters for maps
		// without it.
		if (defaultParam.containsKey("authtype"))
			contentValues.put("authtype", (String) defaultParam.get("authtype"));
		if (defaultParam.containsKey("ppppwd"))
			contentValues.put("ppppwd", (String) defaultParam.get("ppppwd"));
		contentValues.put("current", 1);
		Cursor cur = null;
		try {
			final Uri uri = contentResolver.insert(APN_TABLE_URI, contentValues);
			if (uri != null) {

				// insert gives back only a URI, so the row is read again to obtain its numeric
				// _id; a null cursor here ends in the caught NullPointerException and a result of
				// 0.
				cur = contentResolver.query(uri, null, null, null, null);
				cur.moveToFirst();

				retValue = Integer.parseInt(cur.getString(cur.getColumnIndex("_id")));
			}
		} catch (SQLException e) {
			Log.d(TAG, e.getMessage());
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to write APN settings");
		} catch (java.lang.IllegalArgumentException e) {
			Log.d(TAG, e.getMessage());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (cur != null)
			cur.close();

		return retValue;

	}

	/**
	 * Returns a fixed field set per APN name, matched exactly and case-sensitively; any other
	 * name, or null (treated as ""), yields an empty map. The cmwap and cmnet sets use mnc "02",
	 * the uniwap, 3gwap, 3gnet and uninet sets use "01", and the ctwap and ctnet sets use "03". In
	 * each set, numeric is "460" plus the mnc, which is what CheckApn requires. The wap names
	 * carry a proxy and port "80", while the net names leave both empty.
	 */
	private Map<String, String> getApnDefaultParam(String apnType) {
		if (apnType == null)
			apnType = "";
		Log.i(TAG, "getApnDefaultParam:" + apnType);
		Map mRes = new HashMap<String, String>();
		if (apnType.equals("cmwap")) {
			Log.i(TAG, "getApnDefaultParam in type:" + apnType);
			mRes.put("name", "MY" + apnType);
			// Because the name already matched a lowercase literal, toLowerCase returns it
			// unchanged.
			mRes.put("apn", apnType.toLowerCase());
			mRes.put("numeric", "46002");
			mRes.put("mcc", "460");
			mRes.put("mnc", "02");
			mRes.put("proxy", "10.0.0.172");
			mRes.put("port", "80");
			mRes.put("mmsc", "http://moternet.com.cn/");
			mRes.put("type", "default");
			mRes.put("user", "");
			mRes.put("password", "");
			mRes.put("authtype", "0");

		} else if (apnType.equals("uniwap") || apnType.equals("3gwap")) {
			Log.i(TAG, ("getApnDefaultParam in type:" + apnType));
			mRes.put("name", "MY" + apnType);
			mRes.put("apn", apnType.toLowerCase());
			mRes.put("numeric", "46001");
			mRes.put("mcc", "460");
			mRes.put("mnc", "01");
			mRes.put("proxy", "10.0.0.172");
			mRes.put("port", "80");
			mRes.put("mmsc", "http://moternet.com.cn/");
			mRes.put("type", "default");
			mRes.put("authtype", "0");
			mRes.put("user", "");
			mRes.put("password", "");
		} else if (apnType.equals("cmnet")) {
			Log.i(TAG, ("getApnDefaultParam in type:" + apnType));
			mRes.put("name", "MY" + apnType);
			mRes.put("apn", apnType.toLowerCase());
			mRes.put("numeric", "46002");
			mRes.put("mcc", "460");
			mRes.put("mnc", "02");
			mRes.put("proxy", "");
			mRes.put("port", "");
			mRes.put("mmsc", "");
			mRes.put("type", "default");
			// The net presets store authtype "-1", unlike the "0" of the wap presets.
			mRes.put("authtype", "-1");
			mRes.put("user", "");
			mRes.put("password", "");
		} else if (apnType.equals("3gnet") || apnType.equals("uninet")) {
			Log.i(TAG, ("getApnDefaultParam in type:" + apnType));
			mRes.put("name", "MY" + apnType);
			mRes.put("apn", apnType.toLowerCase());
			mRes.put("numeric", "46001");
			mRes.put("mcc", "460");
			mRes.put("mnc", "01");
			mRes.put("proxy", "");
			mRes.put("port", "");
			mRes.put("mmsc", "");
			mRes.put("type", "default");
			mRes.put("authtype", "-1");
			mRes.put("user", "");
			mRes.put("password", "");
		} else if (apnType.equals("ctwap")) {
			Log.i(TAG, "getApnDefaultParam in type CTWAP:" + apnType);
			mRes.put("name", "MY" + apnType);
			mRes.put("apn", apnType.toLowerCase());
			mRes.put("numeric", "46003");
			mRes.put("mcc", "460");
			mRes.put("mnc", "03");
			mRes.put("proxy", "10.0.0.200");
			mRes.put("port", "80");
			mRes.put("mmsc", "");
			mRes.put("type", "default");
			// The ct presets also set user, password and an auth type of "3", which are the values
			// CheckApn accepts for OPERATOR_CDMA.
			mRes.put("ppppwd", "#777");
			mRes.put("authtype", "3");
			mRes.put("user", "ctnet@mycdma.cn");
			mRes.put("password", "vnet.mobi");
		} else if (apnType.equals("ctnet")) {
			Log.i(TAG, "getApnDefaultParam in type CTWAP:" + apnType);
			mRes.put("name", "MY" + apnType);
			mRes.put("apn", apnType.toLowerCase());
			mRes.put("numeric", "46003");
			mRes.put("mcc", "460");
			mRes.put("mnc", "03");
			mRes.put("proxy", "");
			mRes.put("port", "");
			mRes.put("mmsc", "");
			mRes.put("type", "default");
			mRes.put("ppppwd", "#777");
			mRes.put("authtype", "3");
			mRes.put("user", "ctnet@mycdma.cn");
			mRes.put("password", "vnet.mobi");
		}
		return mRes;
	}

	/**
	 * Returns true only if the row map passes each check in turn: mcc must be "460", mnc must suit
	 * the operator, and numeric must equal mcc plus mnc. OPERATOR_CDMA adds ppppwd, authtype and
	 * credential rules, and the proxy rule below applies to non-net names. Missing keys count as
	 * "", except authtype, which counts as "0". apnValue itself must not be null. For example, mcc
	 * "460", mnc "02", numeric "46002", apn "cmwap", the preset proxy and port "80" passes for
	 * OPERATOR_CMCC; the same row with port "8080" fails.
	 */
	public boolean CheckApn(Map<String, String> apnValue, int operatorID) {
		// 增加CDMA网络的处理
		if (OPERATOR_OTHER == operatorID) {
			return false;
		}

		String strApn = apnValue.get("apn");
		String strPort = apnValue.get("port");
		String strProxy = apnValue.get("proxy");
		String type = apnValue.get("type");

		String strName = apnValue.get("name");
		String strMNC = apnValue.get("mnc");
		String strMCC = apnValue.get("mcc");
		String strNumeric = apnValue.get("numeric");
		String user = apnValue.get("user");
		String password = apnValue.get("password");

		String ppppwd = apnValue.get("ppppwd");
		String authtype = apnValue.get("authtype");

		if (strApn == null)
			strApn = "";
		if (strPort == null)
			strPort = "";
		if (strProxy == null)
			strProxy = "";
		if (strName == null)
			strName = "";
		if (type == null)
			type = "";
		if (strMNC == null)
			strMNC = "";
		if (strMCC == null)
			strMCC = "";
		if (strNumeric == null)
			strNumeric = "";
		if (user == null)
			user = "";
		if (password == null)
			password = "";

		if (authtype == null)
			authtype = "0";
		if (ppppwd == null)
			ppppwd = "";

		Log.d("GetApnView", "apn:" + strApn + " port:" + strPort
				+ " strProxy:" + strProxy + " strName:" + strName
				+ " strType:" + type);

		// 判断mcc是否是中国mcc
		if (!strMCC.equals("460"))
			return false;

		// OPERATOR_CMCC and OPERATOR_NULL accept mnc "00", "02" or "07"; operator codes outside
		// 0..4 skip the mnc check but still face the numeric check.
		if (operatorID == OPERATOR_CMCC || operatorID == OPERATOR_NULL) {
			if (!(strMNC.equals("00") || strMNC.equals("02") || strMNC
					.equals("07"))) {
				return false;
			}
		} else if (operatorID == OPERATOR_UNION) {
			if (!strMNC.equals("01")) {
				return false;
			}
		} else if (operatorID == OPERATOR_CDMA) {
			if (!strMNC.equals("03")) {
				return false;
			}
		}
		// For example, mcc "460" with mnc "03" needs numeric "46003"; "4603" would fail.
		if (!strNumeric.equals(strMCC + strMNC)) {
			return false;
		}

		if (OPERATOR_CDMA == operatorID) {
			// An empty ppppwd passes, as does the preset value.
			if (!ppppwd.equals("") && !ppppwd.equals("#777")) {
				return false;
			}
		}

		if (operatorID == OPERATOR_CMCC || operatorID == OPERATOR_UNION) {

		} else if (operatorID == OPERATOR_CDMA) {

			// Only OPERATOR_CDMA has an authtype rule: "3" passes, while "0" or "-1" fail. The
			// value must be an integer string, so an empty string from a map with a missing column
			// makes parseInt throw out of this method.
			if (Integer.parseInt(authtype) <= 0) {
				return false;
			}
		}

		if (OPERATOR_CDMA == operatorID) {
			// Credentials must equal the ct preset values or the alternative pair listed in the
			// code; a match on user alone is not enough.
			if (!(user.equals("ctnet@mycdma.cn") || user.equals("card (CARD)"))) {
				return false;
			}

			if (!(password.equals("vnet.mobi") ||
					password.equals("card\ufffd\ufffdCARD\ufffd\ufffd"))) {
				return false;
			}
		}

		// APNs with a proxy must use a known gateway on port 80
		if (!(strApn.equals("cmnet") || strApn.equals("ctnet")
				|| strApn.equals("3gnet") || strApn.equals("uninet"))) {
			// A proxy with no port fails. Rows with no proxy pass whatever their port, and the
			// four net names skip this block entirely. Proxies are compared as strings, so the
			// zero-padded forms are listed separately.
			if (!strProxy.equals("") && strPort.equals("")) {
				return false;
			}
			if (!strProxy.equals("") && !strPort.equals("")) {
				if (!(strProxy.equals("10.0.0.200")
						|| strProxy.equals("010.000.000.200")
						|| strProxy.equals("10.0.0.172")
						|| strProxy.equals("010.000.000.172"))) {
					return false;
				}
				if (!strPort.equals("80")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Runs SetAPN for each preset name belonging to the operator, then SetDefaultApnByOperator,
	 * and returns true regardless of their outcomes. Codes outside 0..4 give an empty list, but
	 * the default selection still runs.
	 */
	public boolean FixApn(int operatorID) {
		if (OPERATOR_OTHER == operatorID) {

			return false;

		}

		List<String> apn = new ArrayList<String>();
		if (operatorID == OPERATOR_CMCC || operatorID == OPERATOR_NULL) {
			apn.add("cmnet");
			apn.add("cmwap");
		} else if (operatorID == OPERATOR_UNION) {
			apn.add("3gnet");
			apn.add("3gwap");
			apn.add("uninet");
			apn.add("uniwap");
		} else if (operatorID == OPERATOR_CDMA) {
			apn.add("ctnet");
			apn.add("ctwap");
		}

		for (int i = 0; i < apn.size(); i++) {
			SetAPN(apn.get(i));
		}

		SetDefaultApnByOperator(operatorID);

		return true;
	}

	// 修改默认拨号添加按照运营商类型
	public boolean FixDefaultApn(int operatorID, boolean isCurrent) {

		if (context == null) {
			return false;
		}

		Cursor mCursor = null;
		String name = "";
		String apn = "";
		String proxy = "";
		String port = "";
		String type = "";
		String id = "";

		try {
			if (!isCurrent) {
				mCursor = context.getContentResolver().query(APN_TABLE_URI,
						null, null, null, null);
			} else {
				mCursor = context.getContentResolver().query(
						PREFERRED_APN_URI, null, null, null, null);
			}
		} catch (SecurityException e) {
			return false;
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				id = mCursor.getString(mCursor.getColumnIndex("_id"));
				name = mCursor.getString(mCursor.getColumnIndex("name"));
				apn = mCursor.getString(mCursor.getColumnIndex("apn"));
				type = mCursor.getString(mCursor.getColumnIndex("type"));
				if (type == null) {
					type = "";
				}

				if (id == null)
					continue;
				if (apn == null) {
					apn = "";
				}
				// Rows already named after a preset are rewritten with their own presets.
				if (apn.equals("cmnet") || apn.equals("ctnet")
						|| apn.equals("3gnet") || apn.equals("uninet")) {
					updateCmwapAPN(id, apn, type);
					continue;

				}

				if (apn.equals("cmwap") || apn.equals("3gwap")
						|| apn.equals("uniwap")) {
					updateCmwapAPN(id, apn, type);
					continue;

				}
				if (apn.equals("ctwap")) {
					updateCmwapAPN(id, apn, type);
					continue;

				}
				if (mCursor.getColumnIndex("proxy") > 0)
					proxy = mCursor.getString(mCursor.getColumnIndex("proxy"));// 代理
				if (mCursor.getColumnIndex("port") > 0)
					port = mCursor.getString(mCursor.getColumnIndex("port"));// 端口
				if (port == null) {
					port = "";
				}
				if (proxy == null) {
					proxy = "";
				}
				// The proxy decides for other names. A proxy equal to the ct gateway value gets
				// ctwap presets under any operator. Any other non-empty proxy gets the operator's
				// wap preset: cmwap for CMCC or NULL, 3gwap for UNION, and ctwap otherwise. An
				// empty proxy gets the matching net preset.
				if (!proxy.equals("")
						&& ((proxy.equals("10.0.0.200") || proxy
								.equals("010.000.000.200")))) {
					updateCmwapAPN(id, "ctwap", type);
					continue;
				}
				if (!proxy.equals("")) {
					if (operatorID == OPERATOR_CMCC
							|| operatorID == OPERATOR_NULL) {
						updateCmwapAPN(id, "cmwap", type);
						continue;
					} else if (operatorID == OPERATOR_UNION) {
						updateCmwapAPN(id, "3gwap", type);
						continue;
					} else {
						updateCmwapAPN(id, "ctwap", type);
						continue;
					}
				}
				// For example, a row named "internet" with an empty proxy under OPERATOR_UNION
				// gets the 3gnet presets, yet its apn column stays "internet" because
				// updateCmwapAPN does not write apn.
				if (operatorID == OPERATOR_CMCC
						|| operatorID == OPERATOR_NULL) {
					updateCmwapAPN(id, "cmnet", type);
					continue;
				} else if (operatorID == OPERATOR_UNION) {
					updateCmwapAPN(id, "3gnet", type);
					continue;
				} else {
					updateCmwapAPN(id, "ctnet", type);
					continue;
				}

			}
		} else {
			addCmwapAPN("cmnet");
			addCmwapAPN("cmwap");
			SetDefaultApnByOperator(operatorID);
		}
		return true;
	}

	/**
	 * Writes apnId into the preferred-APN entry, then queries that entry. A non-null cursor counts
	 * as success even if no row matched. context must be non-null, since it is used without a
	 * check.
	 */
	public boolean SetDefaultAPN(int apnId) {
		ContentResolver cr = this.context.getContentResolver();

		if (cr == null)
			return false;

		ContentValues values = new ContentValues();
		values.put("apn_id", apnId);
		try {
			cr.update(PREFERRED_APN_URI, values, null, null);

			Cursor rt = cr.query(PREFERRED_APN_URI, new String[] { "name",
					"apn" }, "_id=" + apnId, null, null);
			if (rt != null) {
				rt.close();
				return true;
			}
		} catch (SQLException e) {
			Log.d(TAG, "-----" + e.getMessage());
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to write APN settings");
		}
		return false;
	}

	/**
	 * Picks a target name and tries to make it the preferred APN. Mode "2G" selects the wap names
	 * and any other mode the net names; OPERATOR_CDMA uses the ct names, OPERATOR_UNION the 3g
	 * names, and all other codes the cm names. For example, mode "4G" with OPERATOR_UNION targets
	 * "3gnet". The result is true only when the first returned row's apn equals that name and
	 * SetDefaultAPN succeeds.
	 */
	public boolean SetDefaultApnByOperator(int apnOperatorId) {
		String type = "cmnet";
		String value = SystemManager.getInstance().getNetworkConnectionMode();
		// A null mode is treated like any non-"2G" mode, so the net names are chosen.
		if (value == null)
			value = "";
		if (value.equals("2G")) {
			type = "cmwap";
			if (apnOperatorId == ApnHelper.OPERATOR_CDMA)
				type = "ctwap";
			if (apnOperatorId == ApnHelper.OPERATOR_UNION)
				type = "3gwap";
		} else {
			if (apnOperatorId == ApnHelper.OPERATOR_CDMA)
				type = "ctnet";
			if (apnOperatorId == ApnHelper.OPERATOR_UNION)
				type = "3gnet";
		}

		Cursor cursor = null;
		String apn;
		try {
			if (context == null)
				return false;
			cursor = context.getContentResolver().query(APN_TABLE_URI, null,
					null, null, null);
		} catch (SecurityException e) {
		}
		if (cursor != null) {
			// only the first row is examined
			while (cursor.moveToNext()) {
				apn = cursor.getString(cursor.getColumnIndex("apn"));
				if (apn == null) {
					apn = "";
				}
				if (!apn.equals(type))
					return false;
				int apnwhereId;
				// Without an _id column there is no row to point the preference at, so the method
				// gives up.
				if (cursor.getColumnIndex("_id") >= 0)
					apnwhereId = cursor.getInt(cursor.getColumnIndex("_id"));
				else {
					cursor.close();
					return false;
				}
				cursor.close();
				if (SetDefaultAPN(apnwhereId)) {
					return true;
				} else
					return false;
			}
		}
		return false;
	}

	/**
	 * A null selection removes every row in the carriers table. Exceptions from delete, including
	 * SecurityException, are not caught here.
	 */
	public void deleteAllApn() {

		Uri uri = Uri.parse("content://telephony/carriers");

		if (this.context != null) {
			context.getContentResolver().delete(uri, null, null);
		}

	}

	/**
	 * Deletes the row with _id=where. It returns true whenever delete returns without an
	 * SQLException, even if no row matched, and false when the context is null.
	 */
	public boolean deleteApn(String where) {

		boolean bRes = false;
		if (context != null) {
			try {
				Uri uri = Uri.parse("content://telephony/carriers");
				context.getContentResolver().delete(uri, "_id=" + where, null);
				bRes = true;
			} catch (android.database.SQLException e) {
				e.printStackTrace();
				return bRes;
			}
		}

		return bRes;

	}

	/**
	 * Clears both shared collections and returns one text block per distinct row name among rows
	 * whose apn is one of eight preset names. Later rows that repeat a name are skipped, so the
	 * first returned row for each name wins. A null context or SecurityException gives an empty
	 * list.
	 */
	public ArrayList<String> getAllAPN() {

		String apn = "";
		String name = "";
		String apnwhereId = "";
		String proxy = "";
		String port = "";
		String type = "";

		String[] mProjection = { "_id", "name", "apn", "proxy", "port", "type" };
		// The selection ORs double-quoted literals for the six names in apnType plus 3gnet and
		// uninet.
		String mSelection = "apn=" + "\"cmwap\"" + " or " + "apn=\"cmnet\""
				+ " or " + "apn=\"ctwap\"" + " or apn=\"ctnet\"" + " or "
				+ "apn=\"3gwap\"" + " or " + "apn=\"uniwap\"" + " or "
				+ "apn=\"3gnet\"" + " or " + "apn=\"uninet\"";

		Cursor mCursor = null;
		ArrayList<String> retList = new ArrayList<String>();
		if (context != null) {
			try {
				mCursor = context.getContentResolver().query(APN_TABLE_URI,
						mProjection, mSelection, null, null);
			} catch (SecurityException e) {
				return retList;
			}
		} else
			return retList;

		apnIdList.clear();
		apnNameMap.clear();

		if (mCursor != null) {
			int mPos = 0;
			while (mCursor.moveToNext()) {
				apnwhereId = mCursor.getString(mCursor
						.getColumnIndex("_id"));
				name = mCursor.getString(mCursor.getColumnIndex("name"));
				proxy = mCursor.getString(mCursor.getColumnIndex("proxy")); // 代理
				apn = mCursor.getString(mCursor.getColumnIndex("apn"));
				port = mCursor.getString(mCursor.getColumnIndex("port")); // 端口
				type = mCursor.getString(mCursor.getColumnIndex("type"));

				// apnNameMap is the de-duplication set here. HashMap allows a null key, so only
				// the first row with a null name is kept.
				if (apnNameMap.containsKey(name)) {
					continue;
				}

				// Each block is five labelled lines followed by a dashed separator line; null
				// column values appear as the text "null".
				String APNInfo = "\ufffd\ufffd\ufffd\ufffd: " + name + "\n" + "APN: " + apn + "\n"
						+ "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7: " + proxy + "\n" + "\ufffd\u02ff\ufffd: " + port + "\n"
						+ "APN \ufffd\ufffd\ufffd\ufffd: " + type + "\n" + "----------------------------"
						+ "\n";

				try {
					apnNameMap.put(name, name);
					retList.add(APNInfo);
					mPos++;
				} catch (UnsupportedOperationException
						| ClassCastException
						| IllegalArgumentException
						| NullPointerException
				e) {
				}
			}

		}

		return retList;

	}

	/**
	 * Uses the same eight-name selection as getAllAPN but reads all columns, and returns one map
	 * per row with thirteen keys, without de-duplication. An absent column gives "" ("-1" for id);
	 * a present column holding null stays null in the map. CheckApn turns those nulls into
	 * defaults.
	 */
	public ArrayList<Map<String, String>> getAllAPNInfo() {

		String apn = "";
		String name = "";
		String proxy = "";
		String port = "";
		String type = "";
		String mnc = "";
		String mcc = "";
		String id = "";
		String numeric = "";
		String user = "";
		String password = "";
		String ppppwd = "";
		String authtype = "";
		String mSelection = "apn=" + "\"cmwap\"" + " or " + "apn=\"cmnet\""
				+ " or " + "apn=\"ctwap\"" + " or apn=\"ctnet\"" + " or "
				+ "apn=\"3gwap\"" + " or " + "apn=\"uniwap\"" + " or "
				+ "apn=\"3gnet\"" + " or " + "apn=\"uninet\"";

		Cursor mCursor = null;
		ArrayList<Map<String, String>> retList = new ArrayList<Map<String, String>>();
		if (context != null) {
			try {
				mCursor = context.getContentResolver().query(APN_TABLE_URI,
						null, mSelection, null, null);
			} catch (SecurityException e) {
				return retList;
			}
		} else
			return retList;

		apnIdList.clear();
		apnNameMap.clear();

		if (mCursor != null) {
			Map<String, String> tmpAPN;
			while (mCursor.moveToNext()) {
				tmpAPN = new HashMap<String, String>();
				id = "-1";
				if (mCursor.getColumnIndex("_id") >= 0)
					id = mCursor.getString(mCursor.getColumnIndex("_id"));
				name = "";
				if (mCursor.getColumnIndex("name") >= 0)
					name = mCursor.getString(mCursor.getColumnIndex("name"));
				proxy = "";
				if (mCursor.getColumnIndex("proxy") >= 0)
					proxy = mCursor.getString(mCursor
							.getColumnIndex("proxy"));// 代理
				apn = "";
				if (mCursor.getColumnIndex("apn") >= 0)
					apn = mCursor.getString(mCursor.getColumnIndex("apn"));
				port = "";
				if (mCursor.getColumnIndex("port") >= 0)
					port = mCursor.getString(mCursor.getColumnIndex("port")); // 端口
				type = "";
				if (mCursor.getColumnIndex("type") >= 0)
					type = mCursor.getString(mCursor.getColumnIndex("type"));
				mnc = "";
				if (mCursor.getColumnIndex("mnc") >= 0)
					mnc = mCursor.getString(mCursor.getColumnIndex("mnc"));
				mcc = "";
				if (mCursor.getColumnIndex("mcc") >= 0)
					mcc = mCursor.getString(mCursor.getColumnIndex("mcc"));
				numeric = "";
				if (mCursor.getColumnIndex("numeric") >= 0)
					numeric = mCursor.getString(mCursor
							.getColumnIndex("numeric"));
				user = "";
				if (mCursor.getColumnIndex("user") >= 0)
					user = mCursor.getString(mCursor.getColumnIndex("user"));
				password = "";
				if (mCursor.getColumnIndex("password") >= 0)
					password = mCursor.getString(mCursor
							.getColumnIndex("password"));
				ppppwd = "";
				if (mCursor.getColumnIndex("ppppwd") >= 0)
					ppppwd = mCursor.getString(mCursor
							.getColumnIndex("ppppwd"));
				authtype = "";
				if (mCursor.getColumnIndex("authtype") >= 0)
					authtype = mCursor.getString(mCursor
							.getColumnIndex("authtype"));

				try {
					tmpAPN.put("id", id);
					tmpAPN.put("name", name);
					tmpAPN.put("apn", apn);
					tmpAPN.put("proxy", proxy);
					tmpAPN.put("port", port);
					tmpAPN.put("type", type);
					tmpAPN.put("mnc", mnc);
					tmpAPN.put("mcc", mcc);
					tmpAPN.put("numeric", numeric);
					tmpAPN.put("user", user);
					tmpAPN.put("password", password);
					tmpAPN.put("ppppwd", ppppwd);
					tmpAPN.put("authtype", authtype);

					if (retList != null)
						retList.add(tmpAPN);
				} catch (UnsupportedOperationException
						| ClassCastException
						| IllegalArgumentException
						| NullPointerException
				e) {
				}
			}

		}

		return retList;

	}

	/**
	 * Discards the connection-mode result, refreshes apnNameMap through getAllAPN, which SetAPN
	 * only logs, then runs SetAPN for each name in apnType. It always returns true.
	 */
	public boolean startSetApn() {

		SystemManager.getInstance().getNetworkConnectionMode();
		getAllAPN();

		int i = 0;
		for (i = 0; i < apnType.length; i++) {
			SetAPN(apnType[i]);
		}
		return true;
	}

	/**
	 * Returns true when querying the preferred-APN entry does not throw SecurityException, and
	 * false for a null context.
	 */
	public boolean getApnReadPermission() {
		if (context != null) {
			boolean retValue = false;
			try {
				Cursor cr = context.getContentResolver()
						.query(PREFERRED_APN_URI, null, null, null, null);
				retValue = true;
			} catch (SecurityException e) {
			}
			return retValue;
		} else
			return false;
	}

	/**
	 * Returns true without querying anything.
	 */
	public boolean getApnWritePermission() {
		return true;
	}

	/**
	 * Returns a two-element array: [0] holds a text block for the preferred APN, or "" when there
	 * is none, and [1] is "1" or "0". [1] keeps its "1" default when the context is null,
	 * permission is denied, or the cursor is null or empty. For example, apn "cmwap" with the
	 * expected proxy and port "80" gives "1", "cmnet" with empty proxy and port gives "1", "cmnet"
	 * with port "80" gives "0", and any other name gives "0".
	 */
	public String[] getCurApnInfo() {
		String[] retArray = new String[2];
		retArray[1] = "1";
		retArray[0] = "";
		String tmpProxy = "";
		String tmpPort = "";
		String tmpApn = "";
		String tmpName = "";
		String tmpType = "";
		String tmpWhereId = "";

		String[] mProjection = { "_id", "name", "apn", "proxy", "port", "type" };
		Cursor mCursor = null;
		if (context != null) {
			try {
				mCursor = context.getContentResolver().query(
						PREFERRED_APN_URI, mProjection, null, null, null);
			} catch (SecurityException e) {
				return retArray;
			}
		} else
			return retArray;

		if (mCursor != null) {
			if (mCursor.moveToFirst() == true) {
				tmpWhereId = mCursor.getString(mCursor.getColumnIndex("_id"));
				tmpName = mCursor.getString(mCursor.getColumnIndex("name"));// 名称
				tmpProxy = mCursor.getString(mCursor.getColumnIndex("proxy"));// 代理
				tmpApn = mCursor.getString(mCursor.getColumnIndex("apn"));// APN
				tmpPort = mCursor.getString(mCursor.getColumnIndex("port"));// 端口
				tmpType = mCursor.getString(mCursor.getColumnIndex("type"));
				if (tmpName == null) {
					tmpName = "";
				}
				if (tmpProxy == null) {
					tmpProxy = "";
				}
				if (tmpApn == null) {
					tmpApn = "";
				}
				if (tmpPort == null) {
					tmpPort = "";
				}
				if (tmpType == null) {
					tmpType = "";
				}
				if (tmpApn.equals("cmwap")
						&& (tmpProxy.equals("10.0.0.172") || tmpProxy
								.equals("010.000.000.172"))
						&& tmpPort.equals("80")) {
					retArray[1] = "1";
				} else if (tmpApn.equals("cmnet") && tmpProxy.equals("")
						&& tmpPort.equals("")) {
					retArray[1] = "1";
				} else {
					retArray[1] = "0";
				}
				retArray[0] = "\ufffd\ufffd\ufffd\ufffd: " + tmpName + "\n" + "APN: " + tmpApn + "\n"
						+ "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7: " + tmpProxy + "\n" + "\ufffd\u02ff\ufffd: " + tmpPort + "\n"
						+ "APN \ufffd\ufffd\ufffd\ufffd: " + tmpType + "\n";
			}
		}
		return retArray;
	}

	/**
	 * Builds a map with the same thirteen keys as getAllAPNInfo for the preferred APN row. It
	 * returns an empty map for a null context, a SecurityException, or a null or empty cursor. The
	 * query asks for all columns, so the local projection does not limit it.
	 */
	public Map<String, String> getCurApnInfoMap () {
		Map<String, String> mRetValue = new HashMap<String, String>();

		String tmpApn = "";
		String tmpName = "";
		String tmpId = "";
		String tmpProxy = "";
		String tmpPort = "";
		String tmpType = "";
		String tmpMnc = "";
		String tmpMcc = "";
		String tmpNumeric = "";
		String tmpUser = "";
		String tmpPassword = "";
		String tmpPppwd = "";
		String tmpAuthtype = "";

		String[] mProjection = { "_id", "name", "apn", "proxy", "port", "type" };
		Cursor mCursor = null;
		if (context != null) {
			try {
				mCursor = context.getContentResolver().query(
						PREFERRED_APN_URI, null, null, null, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				return mRetValue;
			}
		} else
			return mRetValue;

		if (mCursor != null) {
			if (mCursor.moveToFirst() == true) {
				tmpId = "-1";
				if (mCursor.getColumnIndex("_id") >= 0)
					tmpId = mCursor.getString(mCursor.getColumnIndex("_id"));
				tmpName = "";
				if (mCursor.getColumnIndex("name") >= 0)
					tmpName = mCursor.getString(mCursor.getColumnIndex("name"));
				tmpProxy = "";
				if (mCursor.getColumnIndex("proxy") >= 0)
					tmpProxy = mCursor.getString(mCursor.getColumnIndex("proxy"));// 代理
				tmpApn = "";
				if (mCursor.getColumnIndex("apn") >= 0)
					tmpApn = mCursor.getString(mCursor.getColumnIndex("apn"));
				tmpPort = "";
				if (mCursor.getColumnIndex("port") >= 0)
					tmpPort = mCursor.getString(mCursor.getColumnIndex("port")); // 端口
				tmpType = "";
				if (mCursor.getColumnIndex("type") >= 0)
					tmpType = mCursor.getString(mCursor.getColumnIndex("type"));
				tmpMnc = "";
				if (mCursor.getColumnIndex("mnc") >= 0)
					tmpMnc = mCursor.getString(mCursor.getColumnIndex("mnc"));
				tmpMcc = "";
				if (mCursor.getColumnIndex("mcc") >= 0)
					tmpMcc = mCursor.getString(mCursor.getColumnIndex("mcc"));
				tmpNumeric = "";
				if (mCursor.getColumnIndex("numeric") >= 0)
					tmpNumeric = mCursor.getString(mCursor
							.getColumnIndex("numeric"));
				tmpUser = "";
				if (mCursor.getColumnIndex("user") >= 0)
					tmpUser = mCursor.getString(mCursor.getColumnIndex("user"));
				tmpPassword = "";
				if (mCursor.getColumnIndex("password") >= 0)
					tmpPassword = mCursor.getString(mCursor
							.getColumnIndex("password"));
				tmpPppwd = "";
				if (mCursor.getColumnIndex("ppppwd") >= 0)
					tmpPppwd = mCursor.getString(mCursor
							.getColumnIndex("ppppwd"));
				tmpAuthtype = "";
				if (mCursor.getColumnIndex("authtype") >= 0)
					tmpAuthtype = mCursor.getString(mCursor
							.getColumnIndex("authtype"));

				try {
					mRetValue.put("id", tmpId);
					mRetValue.put("name", tmpName);
					mRetValue.put("apn", tmpApn);
					mRetValue.put("proxy", tmpProxy);
					mRetValue.put("port", tmpPort);
					mRetValue.put("type", tmpType);
					mRetValue.put("mnc", tmpMnc);
					mRetValue.put("mcc", tmpMcc);
					mRetValue.put("numeric", tmpNumeric);
					mRetValue.put("user", tmpUser);
					mRetValue.put("password", tmpPassword);
					mRetValue.put("ppppwd", tmpPppwd);
					mRetValue.put("authtype", tmpAuthtype);

					mCursor.close();
				} catch (UnsupportedOperationException
						| ClassCastException
						| IllegalArgumentException
						| NullPointerException
				e) {
				}
			}
		}

		return mRetValue;
	}

	/**
	 * Returns the preferred APN as one text block with a trailing separator, or "" when no row is
	 * found or the query threw SecurityException. context must be non-null, since only
	 * SecurityException is caught around its use. Null column values appear as the text "null".
	 */
	public String getDefaultAPN() {

		String name = "";
		String apn = "";
		String proxy = "";
		String port = "";
		String type = "";
		String id = "";
		String[] mProjection = { "_id", "name", "apn", "proxy", "port", "type" };

		Cursor mCursor = null;
		StringBuilder APNInfo = new StringBuilder();
		try {
			mCursor = context.getContentResolver().query(PREFERRED_APN_URI,
					mProjection, null, null, null);
		} catch (SecurityException e) {
		}
		if (mCursor != null) {
			if (mCursor.moveToFirst() == true) {

				id = mCursor.getString(mCursor.getColumnIndex("_id"));
				name = mCursor.getString(mCursor.getColumnIndex("name"));// 名称
				proxy = mCursor.getString(mCursor.getColumnIndex("proxy"));// 代理
				apn = mCursor.getString(mCursor.getColumnIndex("apn"));// APN
				port = mCursor.getString(mCursor.getColumnIndex("port"));// 端口
				type = mCursor.getString(mCursor.getColumnIndex("type"));

				APNInfo.append("\ufffd\ufffd\ufffd\ufffd: " + name + "\n").append("APN: " + apn + "\n")
						.append("\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7: " + proxy + "\n")
						.append("\ufffd\u02ff\ufffd: " + port + "\n").append("APN \ufffd\ufffd\ufffd\ufffd: " + type + "\n")
						.append("----------------------------" + "\n");

				return APNInfo.toString();
			}
		}

		return APNInfo.toString();
	}
}
