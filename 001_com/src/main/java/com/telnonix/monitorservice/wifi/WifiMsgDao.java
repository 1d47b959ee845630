package com.telnonix.monitorservice.wifi;

import android.database.Cursor;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi samples in new_wifi_test.
 */
class WifiMsgDao {
	private final DBTemplate template = DBTemplate.getInstance(DBopenHelper.getInstance());

	void insert(WifiMsgBean b) {
		template.execute("insert or replace into new_wifi_test values(?,?,?,?,?,?,?,?)", new Object[] {
				b.eventTime, b.signalId, b.ipAddress, b.apMacAddress, b.macAddress, b.rssi, b.ssid, b.channel});
	}

	ArrayList<WifiMsgBean> query(long end) {
		List<WifiMsgBean> list = template.query("select * from new_wifi_test where event_time <= ?",
				new String[] {String.valueOf(end)}, new DBTemplate.Parser<WifiMsgBean>() {
					@Override
					public List<WifiMsgBean> parse(Cursor c) {
						List<WifiMsgBean> result = new ArrayList<WifiMsgBean>();
						while (c.moveToNext()) {
							WifiMsgBean b = new WifiMsgBean();
							b.eventTime = c.getLong(0);
							b.signalId = c.getLong(1);
							b.ipAddress = c.getString(2);
							b.apMacAddress = c.getString(3);
							b.macAddress = c.getString(4);
							b.rssi = c.getInt(5);
							b.ssid = c.getString(6);
							b.channel = c.getInt(7);
							result.add(b);
						}
						return result;
					}
				});
		return list == null ? new ArrayList<WifiMsgBean>() : new ArrayList<WifiMsgBean>(list);
	}

	void clear(long end) {
		template.execute("delete from new_wifi_test where event_time <= ?", new Object[] {end});
	}
}
