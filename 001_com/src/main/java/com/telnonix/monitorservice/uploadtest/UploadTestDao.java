package com.telnonix.monitorservice.uploadtest;

import android.database.Cursor;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload results in new_upload_test.
 */
public class UploadTestDao {
	private final DBTemplate template = DBTemplate.getInstance(DBopenHelper.getInstance());

	public void insert(UploadTestBean b) {
		template.execute("insert into new_upload_test values(?,?,?,?,?,?,?,?,?,?,?)", new Object[] {
				b.eventTime, b.signalId, b.wifiSignalId, b.networkType, b.avgSpeed, b.firstDataDelay,
				b.uploadState, b.reason, b.uploadTime, b.fileName, b.fileSize});
	}

	public ArrayList<UploadTestBean> query(long end) {
		List<UploadTestBean> list = template.query("select * from new_upload_test where event_time <= ?",
				new String[] {String.valueOf(end)}, new DBTemplate.Parser<UploadTestBean>() {
					@Override
					public List<UploadTestBean> parse(Cursor c) {
						List<UploadTestBean> result = new ArrayList<UploadTestBean>();
						while (c.moveToNext()) {
							UploadTestBean b = new UploadTestBean();
							b.eventTime = c.getLong(0);
							b.signalId = c.getLong(1);
							b.wifiSignalId = c.getLong(2);
							b.networkType = c.getInt(3);
							b.avgSpeed = c.getFloat(4);
							b.firstDataDelay = c.getInt(5);
							b.uploadState = c.getInt(6);
							b.reason = c.getInt(7);
							b.uploadTime = c.getLong(8);
							b.fileName = c.getString(9);
							b.fileSize = c.getLong(10);
							result.add(b);
						}
						return result;
					}
				});
		return list == null ? new ArrayList<UploadTestBean>() : new ArrayList<UploadTestBean>(list);
	}

	public void clear(long end) {
		template.execute("delete from new_upload_test where event_time <= ?", new Object[] {end});
	}
}
