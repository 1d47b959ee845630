package com.cmcc.aoe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Push engine database: stored messages (aoi_msg) and registration values (cached_msg).
 */
public final class AoiDbHelper extends SQLiteOpenHelper {
    private static AoiDbHelper instance;

    private AoiDbHelper(Context context) {
        super(context, "aoe.db", null, 1);
    }

    public static synchronized AoiDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AoiDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE aoi_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, appid TEXT, type TEXT,"
                + " cont BLOB, msgid TEXT, taskid TEXT, msg_seq TEXT, push_type TEXT, push_property TEXT)");
        db.execSQL("CREATE TABLE cached_msg (appid TEXT PRIMARY KEY, name TEXT, value TEXT,"
                + " second_appid TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS aoi_msg");
        db.execSQL("DROP TABLE IF EXISTS cached_msg");
        onCreate(db);
    }
}
