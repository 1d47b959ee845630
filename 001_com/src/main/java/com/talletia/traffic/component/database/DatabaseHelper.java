package com.talletia.traffic.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 流量快照数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	static final String TABLE = "snapshot";

	public DatabaseHelper(Context context) {
		super(context, "traffic_snapshot.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (application TEXT, time INTEGER, span INTEGER,"
				+ " mobile_rx INTEGER, mobile_tx INTEGER, wifi_rx INTEGER, wifi_tx INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}
