package com.cmcc.aoe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Registration values per app (cached_msg table).
 */
public final class MessageStore {
    private static MessageStore instance;
    private final AoiDbHelper helper;

    private MessageStore(Context context) {
        helper = AoiDbHelper.getInstance(context);
    }

    public static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore(context);
        }
        return instance;
    }

    public synchronized CachedMessage find(String appId) {
        return query("appid=?", appId);
    }

    /** The app whose registration value is msg (SMS wake-up). */
    public synchronized CachedMessage findMessage(String msg) {
        return query("value=?", msg);
    }

    /** True while no app has a registration value, so the full device info is sent. */
    public synchronized boolean isUa() {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM cached_msg", null);
        try {
            return !c.moveToFirst() || c.getInt(0) == 0;
        } finally {
            c.close();
        }
    }

    public synchronized void insert(CachedMessage m) {
        helper.getWritableDatabase().insertWithOnConflict("cached_msg", null, values(m), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void update(CachedMessage m) {
        helper.getWritableDatabase().update("cached_msg", values(m), "appid=?", new String[] {m.appId});
    }

    private CachedMessage query(String where, String arg) {
        Cursor c = helper.getReadableDatabase().query("cached_msg",
                new String[] {"appid", "name", "value", "second_appid", "content"}, where, new String[] {arg}, null, null, null);
        try {
            if (!c.moveToFirst()) return null;
            CachedMessage m = new CachedMessage(c.getString(0), c.getString(1), c.getString(2));
            m.secondAppId = c.getString(3);
            m.content = c.getString(4);
            return m;
        } finally {
            c.close();
        }
    }

    private static ContentValues values(CachedMessage m) {
        ContentValues v = new ContentValues();
        v.put("appid", m.appId);
        v.put("name", m.name);
        v.put("value", m.value);
        v.put("second_appid", m.secondAppId);
        v.put("content", m.content);
        return v;
    }
}
