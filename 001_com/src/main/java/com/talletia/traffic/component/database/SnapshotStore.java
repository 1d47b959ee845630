package com.talletia.traffic.component.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talletia.traffic.beans.TrafficSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流量快照存取，按应用包名分组（""为整机流量）
 */
public class SnapshotStore {
	private final DatabaseHelper helper;

	public SnapshotStore(DatabaseHelper helper) {
		this.helper = helper;
	}

	public void addSnapshot(TrafficSnapshot s) {
		ContentValues values = new ContentValues();
		values.put("application", s.getApplication());
		values.put("time", s.getTime());
		values.put("span", s.getSpan());
		values.put("mobile_rx", s.getMobileRx());
		values.put("mobile_tx", s.getMobileTx());
		values.put("wifi_rx", s.getWifiRx());
		values.put("wifi_tx", s.getWifiTx());
		helper.getWritableDatabase().insert(DatabaseHelper.TABLE, null, values);
	}

	public void clear() {
		helper.getWritableDatabase().delete(DatabaseHelper.TABLE, null, null);
	}

	public HashMap<String, List<TrafficSnapshot>> getSnapshotMap() {
		HashMap<String, List<TrafficSnapshot>> map = new HashMap<String, List<TrafficSnapshot>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(DatabaseHelper.TABLE, null, null, null, null, null, "time");
		try {
			while (c.moveToNext()) {
				TrafficSnapshot s = new TrafficSnapshot(c.getString(0), c.getLong(1), c.getLong(2),
						c.getLong(3), c.getLong(4), c.getLong(5), c.getLong(6));
				List<TrafficSnapshot> list = map.get(s.getApplication());
				if (list == null) {
					list = new ArrayList<TrafficSnapshot>();
					map.put(s.getApplication(), list);
				}
				list.add(s);
			}
		} finally {
			c.close();
		}
		return map;
	}

	/**
	 * 汇总 application 在 [beginPoint, endPoint] 内的快照，没有则返回null
	 */
	public static TrafficSnapshot sumSnapshot(HashMap<String, List<TrafficSnapshot>> map,
			String application, long beginPoint, long endPoint) {
		List<TrafficSnapshot> list = map == null ? null : map.get(application);
		if (list == null) {
			return null;
		}
		TrafficSnapshot sum = null;
		for (TrafficSnapshot s : list) {
			if (s.getTime() < beginPoint || s.getTime() > endPoint) {
				continue;
			}
			if (sum == null) {
				sum = new TrafficSnapshot(application, s.getTime(), 0, 0, 0, 0, 0);
			}
			sum.add(s);
		}
		return sum;
	}
}
