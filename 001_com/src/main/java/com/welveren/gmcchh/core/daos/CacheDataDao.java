/*
 * Keeps encoded server replies in the SQLite table cache_data_tab, one row per command and key,
 * along with the save time in milliseconds and the phone number the row belongs to. Reads return
 * null for a missing row or any exception, and pass null to the decoder when the row is out of
 * date. getCached allows rows up to 30 minutes old, while getValid defers to
 * DateUtils.isAfterDailyCutoff. save and saveWithValidity use those reads to choose between update
 * and delete-then-insert. The delete methods clear rows by command and key, by phone number, or
 * all at once. One shared instance comes from getInstance.
 */
package com.welveren.gmcchh.core.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import codec.ResponseDecoder;
import database.DatabaseManager;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.LogUtils;

public class CacheDataDao
    extends BaseDao
{

    private static final String TAG = LogUtils.getTagFor(CacheDataDao.class);
    public static final String CODE = "1010100";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CacheDataDao instance = null;

    /**
     * Checks once without the lock and again inside it, so the instance is created at most once
     * and later calls skip synchronization.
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
        Cursor cursor;
        long now;
        // now is taken before the query, so age is measured against the moment the call started.
        now = System.currentTimeMillis();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        cursor = null;
        try {
            cursor = db.query("cache_data_tab",
                    new String[] {
                            "value", "time"
                    }, "command=? and key=?", new String[] {
                            command, key
                    }, null, null, null);
            boolean hasRow = cursor.moveToNext();
            if (!hasRow) {
                return null;
            }
            // save stores time as a decimal string of milliseconds, so it is parsed back with
            // Long.parseLong; a non-numeric value throws and the catch returns null.
            long cachedTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
            // Math.abs measures a timestamp in the future by its distance too, so such a row is
            // fresh only within 30 minutes either way.
            long age = Math.abs(now - cachedTime);
            String cached = null;
            // 60000L * 30L is 1,800,000 ms. A row saved 20 minutes ago has age 1,200,000 and is
            // read; one saved 31 minutes ago has age 1,860,000 and leaves cached null.
            if (age < 60000L * 30L) {
                cached = cursor.getString(cursor.getColumnIndex("value"));
            }
            // insert stored the value through encode, so it is decoded with the same TAG here.
            String value = ResponseDecoder.decode(TAG, cached);
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return value;
        } catch (Exception e) {
            // Any failure, such as a missing column or an unparsable time, reads as no cache.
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
        Cursor cursor;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        cursor = null;
        try {
            cursor = db.query("cache_data_tab",
                    new String[] {
                            "value", "time"
                    }, "command=? and key=?", new String[] {
                            command, key
                    }, null, null, null);
            boolean hasRow = cursor.moveToNext();
            if (!hasRow) {
                return null;
            }
            long cachedTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
            // Freshness here is whatever DateUtils.isAfterDailyCutoff decides for the stored time,
            // not the 30-minute window of getCached.
            boolean fresh = DateUtils.isAfterDailyCutoff(cachedTime);
            String cached = null;
            if (fresh) {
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

        boolean success;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            // Deletes every row whose number column differs from phone, so only that phone's
            // replies remain.
            db.delete("cache_data_tab", "number<>?", new String[] {
                    String.valueOf(phone)
            });
            db.setTransactionSuccessful();
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * 清除所有缓存数据。
     *
     * @return 更新结果
     */
    public boolean deleteAll() {
        boolean success = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            // A null where-clause deletes every row in the table.
            db.delete("cache_data_tab", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * 删除指定命令的key的缓存数据。
     *
     * @param command 需要删除的命令
     * @param key cache key
     * @return true 删除成功 false 删除失败
     */
    public boolean deleteByKey(String command, String key) {
        boolean success = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            // Deletes all rows for this command and key whatever their number, so insert never
            // adds a duplicate.
            db.delete("cache_data_tab", "key=? and command=?", new String[] {
                    key, command
            });
            db.setTransactionSuccessful();
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            success = true;
        } catch (Exception e) {
        }
        return success;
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
        boolean success;
        // The value is stored encoded; getCached and getValid decode it with the same TAG.
        String encoded = encode(value);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("command", command);
            values.put("key", key);
            values.put("value", encoded);
            values.put("time", time);
            values.put("number", phone);
            // Always adds a new row; save and saveWithValidity call deleteByKey first so command
            // and key stay unique.
            db.insert("cache_data_tab", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            success = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            success = false;
        }

        return success;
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
        boolean success;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String encoded = encode(value);
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", encoded);
            values.put("time", time);
            values.put("number", phone);
            // Matches on number as well as key and command, so a row saved under another phone is
            // not touched.
            db.updateWithOnConflict("cache_data_tab", values, "key=? and number=? and command=?",
                    new String[] {
                            key, phone, command
                    }, SQLiteDatabase.CONFLICT_NONE);
            db.setTransactionSuccessful();
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            success = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            success = false;
        }

        return success;

    }

    /**
     * Update runs only when getCached finds a row under 30 minutes old. An older row counts as
     * missing, so rows with the same command and key are deleted before insert runs.
     */
    public void save(String phone, String command, String key, String value) {
        long now = System.currentTimeMillis();
        // getCached also returns null on a read error, so a failed read takes the
        // delete-and-insert path, just as a missing or stale row does.
        if (getCached(command, key) == null) {
            deleteByKey(command, key);
            // "" + now stores the milliseconds as text, the form getCached and getValid parse
            // back.
            insert(phone, command, key, value, (new StringBuilder()).append("").append(now).toString());
        } else {
            update(phone, command, key, value, (new StringBuilder()).append("").append(now).toString());
        }
    }

    /**
     * Same delete-then-insert or update choice as save, but a row counts as present only while
     * getValid accepts it under DateUtils.isAfterDailyCutoff.
     */
    public void saveWithValidity(String phone, String command, String key, String value) {
        long now = System.currentTimeMillis();
        if (getValid(command, key) == null) {
            deleteByKey(command, key);
            insert(phone, command, key, value, (new StringBuilder()).append("").append(now).toString());
        } else {
            update(phone, command, key, value, (new StringBuilder()).append("").append(now).toString());
        }
    }

    /**
     * Public so callers can produce the same encoding that the table stores.
     */
    public String encode(String value) {
        return ResponseDecoder.encode(TAG, value);
    }

    /**
     * Nothing to release: this DAO queues no network requests.
     */
    @Override
    public void clear() {
    }
}
