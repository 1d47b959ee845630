package com.telnonix.common.ado;

import android.database.Cursor;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Signal samples in new_signal_info.
 */
public class CellSignalStrengthsDao {
	static final String COLUMNS = "event_time, Longitude, Latitude, location_type, network_type, network_subtype,"
			+ " mcc, mnc, lac, cellid, rxlevel, eNodeB, LTECI, PCI, tac, rsrp, rsrq, rssnr, cqi,"
			+ " data_connect_status, phone_service_status";

	private static DBTemplate template() {
		return DBTemplate.getInstance(DBopenHelper.getInstance());
	}

	public static void insert(CellSignalStrengthsBean b) {
		template().execute("insert into new_signal_info (" + COLUMNS + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] {b.mTimestamp, b.mLongitude, b.mLatitude, b.location_type, b.mNetworkType,
						b.mNetworkSubType, b.mMcc, b.mMnc, b.mLAC, b.mGSMCellID, b.mRxLevel, b.mENodeB, b.mLTECI,
						b.mPCI, b.mTac, b.mRsrp, b.mRsrq, b.mRssnr, b.mCqi, b.mDataConnectStatus,
						b.mPhoneServiceStatus});
	}

	/** the oldest samples, at most limit */
	public static ArrayList<CellSignalStrengthsBean> query(int limit) {
		List<CellSignalStrengthsBean> list = template().query(
				"select " + COLUMNS + " from new_signal_info order by event_time limit " + limit,
				new DBTemplate.Parser<CellSignalStrengthsBean>() {
					@Override
					public List<CellSignalStrengthsBean> parse(Cursor c) {
						List<CellSignalStrengthsBean> result = new ArrayList<CellSignalStrengthsBean>();
						while (c.moveToNext()) {
							CellSignalStrengthsBean b = new CellSignalStrengthsBean();
							b.mTimestamp = c.getLong(0);
							b.mLongitude = c.getDouble(1);
							b.mLatitude = c.getDouble(2);
							b.location_type = c.getInt(3);
							b.mNetworkType = c.getInt(4);
							b.mNetworkSubType = c.getInt(5);
							b.mMcc = c.getInt(6);
							b.mMnc = c.getInt(7);
							b.mLAC = c.getInt(8);
							b.mGSMCellID = c.getInt(9);
							b.mRxLevel = c.getInt(10);
							b.mENodeB = c.getInt(11);
							b.mLTECI = c.getInt(12);
							b.mPCI = c.getInt(13);
							b.mTac = c.getInt(14);
							b.mRsrp = c.getInt(15);
							b.mRsrq = c.getInt(16);
							b.mRssnr = c.getInt(17);
							b.mCqi = c.getInt(18);
							b.mDataConnectStatus = c.getInt(19);
							b.mPhoneServiceStatus = c.getInt(20);
							result.add(b);
						}
						return result;
					}
				});
		return list == null ? new ArrayList<CellSignalStrengthsBean>() : new ArrayList<CellSignalStrengthsBean>(list);
	}

	/** deletes the oldest limit samples */
	public static void deleteOldest(int limit) {
		template().execute("delete from new_signal_info where event_time in (select event_time from new_signal_info"
				+ " order by event_time limit " + limit + ")", null);
	}
}
