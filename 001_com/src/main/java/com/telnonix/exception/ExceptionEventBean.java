/*
 * Carries one exception event as three keyed groups of strings (event, location and network), plus
 * a timestamp and the current and last mobile network types, and can be sent between components as
 * a Parcelable. Each put stores the value twice: in a String array read by the getters and in an
 * Object array that is written to the Parcel. On reading, the setters copy the Object arrays back
 * into the String arrays so the getters work again. updateCommon fills the network and location
 * groups from a CellSignalStrengthsBean.
 */
package com.telnonix.exception;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.telnonix.airrunner.sensor.utils.NativeTrafficBean;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.ado.CellSignalStrengthsBean;

@SuppressLint("ParcelCreator")
public class ExceptionEventBean implements Parcelable {

	/**
	 * Keys run from 0 to 36 and are shared by all three groups; each group has its own array, so a
	 * key used in one group never overwrites another group's value.
	 */
	public static final int KEY_NAME = 0;
	public static final int KEY_OCCURRENCE_TIME = KEY_NAME + 1;
	public static final int KEY_REASON = KEY_NAME + 2;
	public static final int KEY_LONGITUDE = KEY_NAME + 3;
	public static final int KEY_LATITUDE = KEY_NAME + 4;
	public static final int KEY_LOC_TIME = KEY_NAME + 5;
	public static final int KEY_ALTITUDE = KEY_NAME + 6;
	public static final int KEY_SPEED = KEY_NAME + 7;
	public static final int KEY_ACCURACY = KEY_NAME + 8;
	public static final int KEY_NETWORK_TYPE = KEY_NAME + 9;
	public static final int KEY_MOBILE_NETWORK_TYPE = KEY_NAME + 10;
	public static final int KEY_MCC = KEY_NAME + 11;
	public static final int KEY_MNC = KEY_NAME + 12;
	public static final int KEY_SSID = KEY_NAME + 13;
	public static final int KEY_BSSID = KEY_NAME + 14;
	public static final int KEY_WIFI_STRENGTH = KEY_NAME + 15;
	public static final int KEY_SID = KEY_NAME + 16;
	public static final int KEY_NID = KEY_NAME + 17;
	public static final int KEY_BID = KEY_NAME + 18;
	public static final int KEY_ECIO = KEY_NAME + 19;
	public static final int KEY_SNR = KEY_NAME + 20;
	public static final int KEY_LAC = KEY_NAME + 21;
	public static final int KEY_CI = KEY_NAME + 22;
	public static final int KEY_SIGNAL_STRENGTH = KEY_NAME + 23;

	public static final int KEY_L_TAC = KEY_NAME + 24;
	public static final int KEY_L_ENBID = KEY_NAME + 25;
	public static final int KEY_L_CELLID = KEY_NAME + 26;
	public static final int KEY_L_PCI = KEY_NAME + 27;
	public static final int KEY_L_RSRP = KEY_NAME + 28;
	public static final int KEY_L_TA = KEY_NAME + 29;
	public static final int KEY_PACKAGE_NAME = KEY_NAME + 30;
	public static final int KEY_SIGNAL_ID = KEY_NAME + 31;
	public static final int KEY_START_TIME = KEY_NAME + 32;
	public static final int KEY_END_TIME = KEY_NAME + 33;
	public static final int KEY_DURATION = KEY_NAME + 34;
	public static final int KEY_URL = KEY_NAME + 35;
	public static final int KEY_IPADDR = KEY_NAME + 36;
	public long mTimestamp;

	/**
	 * String arrays read by the get*Item methods.
	 */
	private SparseArray<String> mEventInfoMap = new SparseArray<String>();
	private SparseArray<String> mLocInfoMap = new SparseArray<String>();
	private SparseArray<String> mNetInfoMap = new SparseArray<String>();
	/**
	 * Object arrays that are parceled; the setters cast their values to String, so they must hold
	 * only Strings.
	 */
	private SparseArray<Object> mEventInfoMapObj = new SparseArray<Object>();
	private SparseArray<Object> mLocInfoMapObj = new SparseArray<Object>();
	private SparseArray<Object> mNetInfoMapObj = new SparseArray<Object>();

	public int mCurrentMobileNetworkType;
	public int mLastMobileNetworkType;

	/**
	 * Writes both arrays so they stay in step; an existing value for the key is replaced.
	 */
	public void putEventInfoItem(int key, String val) {
		mEventInfoMap.put(key, val);
		mEventInfoMapObj.put(key, val);
	}

	public void putLocInfoItem(int key, String val) {
		mLocInfoMap.put(key, val);
		mLocInfoMapObj.put(key, val);
	}

	public void putNetInfoItem(int key, String val) {
		mNetInfoMap.put(key, val);
		mNetInfoMapObj.put(key, val);
	}

	/**
	 * A missing key returns "", except the signal id, start, end and duration keys, which return
	 * "2147483647". For example, getEventInfoItem(KEY_DURATION) on a new bean returns
	 * "2147483647".
	 */
	public String getEventInfoItem(int key) {
		String result = mEventInfoMap.get(key);
		if (result == null) {
			result = "";
			if (key == KEY_SIGNAL_ID || key == KEY_START_TIME
					|| key == KEY_END_TIME || key == KEY_DURATION) {
				result = "2147483647";
			}
		}

		return result;
	}

	public String getLocInfoItem(int key) {
		String result = mLocInfoMap.get(key);
		if (result == null) {
			result = "";
		}
		return result;
	}

	public String getNetInfoItem(int key) {
		String result = mNetInfoMap.get(key);
		if (result == null) {
			result = "";
		}
		return result;
	}

	public long getmTimestamp() {
		return mTimestamp;
	}

	public void setmTimestamp(long mTimestamp) {
		this.mTimestamp = mTimestamp;
	}

	public ExceptionEventBean() {
	}

	/**
	 * Returns the live array; changes made through it do not reach the String array that the
	 * getters read.
	 */
	public SparseArray<Object> getmEventInfoMapObj() {
		return mEventInfoMapObj;
	}

	/**
	 * Replaces the Object array and copies each entry into the String array. Keys already in the
	 * String array but absent from the new array keep their old values, and a non-String value
	 * throws ClassCastException.
	 */
	public void setmEventInfoMapObj(SparseArray<Object> mEventInfoMapObj) {
		this.mEventInfoMapObj = mEventInfoMapObj;

		for (int i = 0; i < mEventInfoMapObj.size(); i++) {
			int key = mEventInfoMapObj.keyAt(i);
			String value = (String) mEventInfoMapObj.get(key);
			mEventInfoMap.put(key, value);
		}
	}

	public SparseArray<Object> getmLocInfoMapObj() {
		return mLocInfoMapObj;
	}

	/**
	 * Follows the same copy rule as setmEventInfoMapObj, applied to the location group.
	 */
	public void setmLocInfoMapObj(SparseArray<Object> mLocInfoMapObj) {
		this.mLocInfoMapObj = mLocInfoMapObj;

		for (int i = 0; i < mLocInfoMapObj.size(); i++) {
			int key = mLocInfoMapObj.keyAt(i);
			String value = (String) mLocInfoMapObj.get(key);
			mLocInfoMap.put(key, value);
		}

	}

	public SparseArray<Object> getmNetInfoMapObj() {
		return mNetInfoMapObj;
	}

	/**
	 * Follows the same copy rule as setmEventInfoMapObj, applied to the network group.
	 */
	public void setmNetInfoMapObj(SparseArray<Object> mNetInfoMapObj) {
		this.mNetInfoMapObj = mNetInfoMapObj;

		for (int i = 0; i < mNetInfoMapObj.size(); i++) {
			int key = mNetInfoMapObj.keyAt(i);
			String value = (String) mNetInfoMapObj.get(key);
			mNetInfoMap.put(key, value);
		}
	}

	public int getmCurrentMobileNetworkType() {
		return mCurrentMobileNetworkType;
	}

	public void setmCurrentMobileNetworkType(int mCurrentMobileNetworkType) {
		this.mCurrentMobileNetworkType = mCurrentMobileNetworkType;
	}

	public int getmLastMobileNetworkType() {
		return mLastMobileNetworkType;
	}

	public void setmLastMobileNetworkType(int mLastMobileNetworkType) {
		this.mLastMobileNetworkType = mLastMobileNetworkType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is timestamp, the event, location and network arrays, then the current and last
	 * network types. CREATOR reads in this exact order, so any change here must be made there too.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写时间戳
		dest.writeLong(mTimestamp);

		// 写事件相关内容
		dest.writeSparseArray(mEventInfoMapObj);
		dest.writeSparseArray(mLocInfoMapObj);
		dest.writeSparseArray(mNetInfoMapObj);

		// 写网络相关
		dest.writeInt(mCurrentMobileNetworkType);
		dest.writeInt(mLastMobileNetworkType);

	}

	public static final Parcelable.Creator<ExceptionEventBean> CREATOR = new Parcelable.Creator<ExceptionEventBean>() {

		@Override
		public ExceptionEventBean createFromParcel(Parcel source) {
			ExceptionEventBean bean = new ExceptionEventBean();
			bean.mTimestamp = source.readLong();
			bean.mEventInfoMapObj = source.readSparseArray(Object.class
					.getClassLoader());
			// Refilling the String arrays here is what lets the getters return the parceled
			// values; without these calls every key would read as "" after unparceling.
			bean.setmEventInfoMapObj(bean.mEventInfoMapObj);
			bean.mLocInfoMapObj = source.readSparseArray(Object.class
					.getClassLoader());
			bean.setmLocInfoMapObj(bean.mLocInfoMapObj);
			bean.mNetInfoMapObj = source.readSparseArray(Object.class
					.getClassLoader());
			bean.setmNetInfoMapObj(bean.mNetInfoMapObj);
			bean.mCurrentMobileNetworkType = source.readInt();
			bean.mLastMobileNetworkType = source.readInt();
			return bean;
		}

		@Override
		public ExceptionEventBean[] newArray(int size) {
			return new ExceptionEventBean[size];
		}
	};

	/**
	 * Reads fields of cellSignalStrengthsBean directly, so the argument must not be null. Each
	 * numeric field is stored as text through + "", so an mMcc of 310 is stored as "310".
	 */
	public void updateCommon(CellSignalStrengthsBean cellSignalStrengthsBean) {
		String networkType = "";
		switch (cellSignalStrengthsBean.mNetworkType) {
		case android.net.ConnectivityManager.TYPE_MOBILE:
			networkType = "MOBILE";
			break;
		case android.net.ConnectivityManager.TYPE_WIFI:
			networkType = "WIFI";
			break;
		// Any code not listed stores an empty type.
		case NativeTrafficBean.NETWORK_LO:
			networkType = "LO";
			break;
		case NativeTrafficBean.NETWORK_CMCC:
			networkType = "CMCC WIFI";
			break;
		case NativeTrafficBean.NETWORK_NONET:
			networkType = "No Connection";
			break;
		default:
			networkType = "";
			break;
		}
		this.putNetInfoItem(KEY_NETWORK_TYPE, networkType);
		// 移动网络
		mCurrentMobileNetworkType = cellSignalStrengthsBean.mNetworkSubType;
		this.putNetInfoItem(
				KEY_MOBILE_NETWORK_TYPE,
				NetworkUtils
						.getMobileNetworkName(cellSignalStrengthsBean.mNetworkSubType));
		this.putLocInfoItem(KEY_LONGITUDE, cellSignalStrengthsBean.mLongitude
				+ "");
		this.putLocInfoItem(KEY_LATITUDE, cellSignalStrengthsBean.mLatitude
				+ "");
		this.putNetInfoItem(KEY_MCC, cellSignalStrengthsBean.mMcc + "");
		this.putNetInfoItem(KEY_MNC, cellSignalStrengthsBean.mMnc + "");
		this.putNetInfoItem(KEY_LAC, cellSignalStrengthsBean.mLAC + "");
		this.putNetInfoItem(KEY_CI, cellSignalStrengthsBean.mGSMCellID + "");
		this.putNetInfoItem(KEY_L_CELLID, cellSignalStrengthsBean.mLTECI + "");
		this.putNetInfoItem(KEY_L_ENBID, cellSignalStrengthsBean.mENodeB + "");
		this.putNetInfoItem(KEY_L_TAC, cellSignalStrengthsBean.mTac + "");
		this.putNetInfoItem(KEY_L_PCI, cellSignalStrengthsBean.mPCI + "");
		this.putNetInfoItem(KEY_L_RSRP, cellSignalStrengthsBean.mRsrp + "");
		this.putNetInfoItem(KEY_SSID, cellSignalStrengthsBean.mSSID + "");
		this.putNetInfoItem(KEY_WIFI_STRENGTH, cellSignalStrengthsBean.mWRxLevel + "");
		this.putNetInfoItem(KEY_SIGNAL_STRENGTH, cellSignalStrengthsBean.mRxLevel + "");
	}
}
