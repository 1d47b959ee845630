package com.telnonix.common.ado;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;

/**
 * One radio sample: time, location, network, serving cell and signal (new_signal_info table).
 * Integer.MAX_VALUE marks a value the radio did not report.
 */
public class CellSignalStrengthsBean {
	public long mTimestamp;
	public double mLongitude;
	public double mLatitude;
	public int location_type;
	public int mNetworkType = -1;
	public int mNetworkSubType;
	public int mMcc;
	public int mMnc;
	public int mLAC;
	public int mGSMCellID;
	public int mRxLevel;
	public int mENodeB;
	public int mLTECI;
	public int mPCI;
	public int mTac;
	public int mRsrp;
	public int mRsrq;
	public int mRssnr = Integer.MAX_VALUE;
	public int mCqi;
	public int mDataConnectStatus;
	public int mPhoneServiceStatus;
	public String mSSID;
	public int mWRxLevel;

	/** 2, 3 or 4 for the generation of the mobile network, 0 when unknown */
	public int getNetworkG() {
		switch (NetworkUtils.getNetworkGenerationType(mNetworkSubType)) {
		case NetworkUtils.NET_GENERATION_TYPE_2G:
			return 2;
		case NetworkUtils.NET_GENERATION_TYPE_3G:
			return 3;
		case NetworkUtils.NET_GENERATION_TYPE_4G:
			return 4;
		default:
			return 0;
		}
	}

	public CellSignalStrengthsBean copyBean() {
		CellSignalStrengthsBean b = new CellSignalStrengthsBean();
		b.mTimestamp = mTimestamp;
		b.mLongitude = mLongitude;
		b.mLatitude = mLatitude;
		b.location_type = location_type;
		b.mNetworkType = mNetworkType;
		b.mNetworkSubType = mNetworkSubType;
		b.mMcc = mMcc;
		b.mMnc = mMnc;
		b.mLAC = mLAC;
		b.mGSMCellID = mGSMCellID;
		b.mRxLevel = mRxLevel;
		b.mENodeB = mENodeB;
		b.mLTECI = mLTECI;
		b.mPCI = mPCI;
		b.mTac = mTac;
		b.mRsrp = mRsrp;
		b.mRsrq = mRsrq;
		b.mRssnr = mRssnr;
		b.mCqi = mCqi;
		b.mDataConnectStatus = mDataConnectStatus;
		b.mPhoneServiceStatus = mPhoneServiceStatus;
		b.mSSID = mSSID;
		b.mWRxLevel = mWRxLevel;
		return b;
	}
}
