package com.welveren.gmcchh.core.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import codec.ResponseDecoder;
import database.DatabaseManager;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.LogUtils;

/**
 * Caches response text per command and key in cache_data_tab. The value is encoded with TAG, the
 * save time is stored as millisecond text, and the owning phone number is kept with it.
 */
public class CacheDataDao
    extends BaseDao
{

    private static final String TAG = LogUtils.getTagFor(CacheDataDao.class);
    public static final String CODE = "1010100";
    private static volatile CacheDataDao instance = null;

    /**
     * Double-checked locking. The instance is volatile so a thread never sees a half-built object.
     */
    public static CacheDataDao getInstance() {
        if (instance == null)
            synchronized (CacheDataDao.class) {
                if (instance == null) {
                    instance = new CacheDataDao();
                }
            }
        return instance;
    }

    private CacheDataDao() {
    }


    /**
     * 获取缓存数据(超过 30分钟 无效!)
     *
     * @param command
     * @param key
     * @return 缓存数据，没有或出错时为 null
     */

    public String getCached(String command, String key) {
        // Only the first row matching command and key is read. Any query or parse error returns
        // null.
        Cursor cursor;
        long timeAfter;
        timeAfter = System.currentTimeMillis();
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        cursor = null;
        try {
            cursor = db1.query("cache_data_tab",
                    new String[] {
                            "value", "time"
                    }, "command=? and key=?", new String[] {
                            command, key
                    }, null, null, null);
            boolean flag = cursor.moveToNext();
            if (!flag) {
                return null;
            }
            // Time is stored as decimal millisecond text. Non-numeric text throws and the method
            // returns null.
            long cacheTimeAfter = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
            // abs() makes a future time stamp count like a past one: a time stored 1,000 ms ahead
            // gives 1,000.
            long value1 = Math.abs(timeAfter - cacheTimeAfter);
            String cached = null;
            // The window is 60000 × 30 = 1,800,000 ms. A stale row leaves cached null, and that
            // null is still handed to decode.
            if (value1 < 60000L * 30L) {
                cached = cursor.getString(cursor.getColumnIndex("value"));
            }
            String value = ResponseDecoder.decode(TAG, cached);
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return value;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();

        }
    }

    /**
     * 获取有效缓存数据
     *
     * @param command
     * @param key
     * @return 缓存数据，没有或出错时为 null
     */

    public String getValid(String command, String key) {
        // Same lookup as getCached, but freshness is judged by DateUtils.isAfterDailyCutoff on the
        // stored time, not by a 30-minute window.
        Cursor cursor;
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        cursor = null;
        try {
            cursor = db1.query("cache_data_tab",
                    new String[] {
                            "value", "time"
                    }, "command=? and key=?", new String[] {
                            command, key
                    }, null, null, null);
            boolean flag = cursor.moveToNext();
            if (!flag) {
                return null;
            }
            long cacheTimeAfter = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
            boolean flag1 = DateUtils.isAfterDailyCutoff(cacheTimeAfter);
            String cached = null;
            if (flag1) {
                cached = cursor.getString(cursor.getColumnIndex("value"));
            }
            String value = ResponseDecoder.decode(TAG, cached);
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return value;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();

        }

    }


    /**
     * 删除不等于该电话号的所有数据
     *
     * @param phone
     * @return
     */

    public boolean deleteExcept(String phone) {

        // Rows whose number is NULL are kept, because a NULL comparison is never true in SQL. A
        // null phone becomes the text "null" through String.valueOf.
        boolean falge;
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        try {
            db1.beginTransaction();
            db1.delete("cache_data_tab", "number<>?", new String[] {
                    String.valueOf(phone)
            });
            db1.setTransactionSuccessful();
            db1.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            falge = true;
        } catch (Exception e) {
            falge = false;
        }
        return falge;
    }

    /**
     * 清除所有缓存数据。
     *
     * @return 更新结果
     */
    public boolean deleteAll() {
        // Empties the whole table for every phone number. Returns false on any exception.
        boolean falge = false;
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        try {
            db1.beginTransaction();
            db1.delete("cache_data_tab", null, null);
            db1.setTransactionSuccessful();
            db1.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            falge = true;
        } catch (Exception e) {
        }
        return falge;
    }

    /**
     * 删除指定命令的key的缓存数据。
     *
     * @param command 需要删除的命令
     * @param key cache key
     * @return true 删除成功 false 删除失败
     */
    public boolean deleteByKey(String command, String key) {
        // Removes rows for this command and key across all phone numbers.
        boolean falge = false;
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        try {
            db1.beginTransaction();
            db1.delete("cache_data_tab", "key=? and command=?", new String[] {
                    key, command
            });
            db1.setTransactionSuccessful();
            db1.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            falge = true;
        } catch (Exception e) {
        }
        return falge;
    }

    /**
     * 插入缓存数据
     *
     * @param phone
     * @param command
     * @param key
     * @param value
     * @param time
     * @return
     */

    private boolean insert(String phone, String command, String key, String value, String time) {
        // The value is encoded before the database is opened, with the same TAG the getters decode
        // with.
        boolean flag;
        boolean flag1;
        String s = encode(value);
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        try {
            db1.beginTransaction();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("command", command);
            contentvalues.put("key", key);
            contentvalues.put("value", s);
            contentvalues.put("time", time);
            contentvalues.put("number", phone);
            db1.insert("cache_data_tab", null, contentvalues);
            db1.setTransactionSuccessful();
            db1.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            flag1 = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            flag1 = false;
        }

        flag = flag1;
        return flag;
    }

    /**
     * 更新数据
     *
     * @param phone
     * @param command
     * @param key
     * @param value
     * @param time
     * @return
     */

    private boolean update(String phone, String command, String key, String value, String time) {
        boolean flag;
        boolean flag1;
        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
        String s = encode(value);
        try {
            db1.beginTransaction();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("key", key);
            contentvalues.put("value", s);
            contentvalues.put("time", time);
            contentvalues.put("number", phone);
            // Matches on number as well as key and command, so a row saved under another phone is
            // not touched.
            db1.updateWithOnConflict("cache_data_tab", contentvalues, "key=? and number=? and command=?",
                    new String[] {
                            key, phone, command
                    }, SQLiteDatabase.CONFLICT_NONE);
            db1.setTransactionSuccessful();
            db1.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            flag1 = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            flag1 = false;
        }

        flag = flag1;
        return flag;

    }

    /**
     * Update runs only when getCached finds a row under 30 minutes old. An older row counts as
     * missing, so rows with the same command and key are deleted before insert runs.
     */
    public void save(String s, String command, String key, String value) {
        long timeAfterTime = System.currentTimeMillis();
        if (getCached(command, key) == null) {
            deleteByKey(command, key);
            // The time is written as decimal text, e.g. 1234567 becomes "1234567", matching the
            // parseLong in the getters.
            insert(s, command, key, value, (new StringBuilder()).append("").append(timeAfterTime).toString());
        } else {
            update(s, command, key, value, (new StringBuilder()).append("").append(timeAfterTime).toString());
        }
    }

    /**
     * Same as save, but whether a row exists is judged by getValid's daily cutoff.
     */
    public void saveWithValidity(String s, String command, String key, String value) {
        long timeAfterTime = System.currentTimeMillis();
        if (getValid(command, key) == null) {
            deleteByKey(command, key);
            insert(s, command, key, value, (new StringBuilder()).append("").append(timeAfterTime).toString());
        } else {
            update(s, command, key, value, (new StringBuilder()).append("").append(timeAfterTime).toString());
        }
    }

    /**
     * Must stay paired with ResponseDecoder.decode in the getters, since both pass TAG.
     */
    public String encode(String s) {
        return ResponseDecoder.encode(TAG, s);
    }

    /**
     * This DAO queues no requests, so there is nothing to cancel.
     */
    @Override
    public void clear() {
    }
}
