/*
 * Stores push messages in the aoi_msg table through one shared instance that wraps the database
 * helper. Every public method is synchronized on that instance, opens the database, does its work
 * and closes it again, and swallows any exception, returning 0, an empty list or nothing. The
 * appid column is kept encoded by AoiValueCodec: writes encode it, queries and deletes by appid
 * encode the argument the same way, and reads decode it back. Inserts cap the table at 3000 rows
 * by emptying it when full.
 */
package com.cmcc.aoe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmcc.aoe.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对AoiMsg的自定义DAO
 */
public class AoiMsgDao {
    private static AoiMsgDao instance;
    private AoiDbHelper dbHelper;
    /**
     * Checked before each insert; reaching it clears the whole table rather than trimming the
     * oldest rows.
     */
    private final int maxRecords = 3000;

    private AoiMsgDao(Context context) {
        dbHelper = AoiDbHelper.getInstance(context);
    }

    /**
     * 获取实例
     */
    public static AoiMsgDao getInstance(Context context) {
        // Only the first Context reaches the database helper; later calls return the existing
        // instance.
        if (null == instance) {
            synchronized (AoiMsgDao.class) {
                if (null == instance) {
                    instance = new AoiMsgDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入一条记录，表中记录已满时先清空整张表
     *
     * @return 新记录的行号
     */
    public final synchronized long insert(AoiMsg msg) {
        // Stays 0 when an exception is swallowed, while a failed SQLite insert returns -1, so
        // callers may see either value on failure.
        long result = 0;
        SQLiteDatabase db;
        try {
            // isFull re-enters this object's lock, which Java allows. With 3000 rows stored, the
            // delete and the insert run in one transaction and leave exactly 1 row.
            if (isFull()) {
                Log.showTestInfo("AoiDataMsgDao info-->", "Table AoiDataMsg has more " + maxRecords + " records.");
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // 1.删除前面的数据
                db.delete("aoi_msg", null, null);
                // 2.添加新数据
                result = db.insert("aoi_msg", null, toContentValues(msg));
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            } else {
                db = dbHelper.getWritableDatabase();
                // 添加新数据
                result = db.insert("aoi_msg", null, toContentValues(msg));
                db.close();
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 根据应用标识查询数据库
     */
    public final synchronized List queryByAppId(String appid) {
        Cursor cursor;
        SQLiteDatabase db;
        List list = new ArrayList();
        String[] columns = new String[]{"_id"
                , "appid"
                , "type"
                , "cont"
                , "msgid"
                , "taskid"
                , "msg_seq"
                , "push_type"
                , "push_property"};
        // The stored appid is encoded, so matching relies on encodeValue producing the same output
        // that putEncoded stored on insert.
        String[] args = new String[]{AoiValueCodec.encodeValue(appid)};
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("aoi_msg", columns, "appid=?", args, null, null, null);
            while (cursor.moveToNext()) {
                AoiMsg msg;
                if (cursor == null) {
                    msg = null;
                } else {
                    msg = new AoiMsg();
                    // appid is decoded on read; all other columns come back exactly as stored.
                    msg.appId = AoiValueCodec.decodeValue(cursor.getString(cursor.getColumnIndex("appid")));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.content = cursor.getBlob(cursor.getColumnIndex("cont"));
                    msg.msgId = cursor.getString(cursor.getColumnIndex("msgid"));
                    msg.taskId = cursor.getString(cursor.getColumnIndex("taskid"));
                    msg.msgSeq = cursor.getString(cursor.getColumnIndex("msg_seq"));
                    msg.pushType = cursor.getString(cursor.getColumnIndex("push_type"));
                    msg.pushProperty = cursor.getString(cursor.getColumnIndex("push_property"));
                }
                list.add(msg);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 根据主键删除记录
     *
     * @param id 主键
     * @return 删除的记录数
     */
    public final synchronized int deleteById(String id) {
        int result = 0;
        SQLiteDatabase db;
        String whereClause = "_id=?";
        // An id that matches no row returns 0, the same as a swallowed failure.
        String[] whereArgs = new String[]{id};
        try {
            db = dbHelper.getWritableDatabase();
            result = db.delete("aoi_msg", whereClause, whereArgs);
            db.close();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 根据应用标识和推送类型删除所有记录
     *
     * @return 删除的记录数
     */
    public final synchronized int deleteByAppIdAndType(String appid, String type) {
        int result = 0;
        SQLiteDatabase db;
        String whereCasue = "appid=? and type=?";
        // Only appid is encoded; type is matched as plain text, as toContentValues stores it.
        String[] whereArgs = new String[]{AoiValueCodec.encodeValue(appid), type};
        try {
            db = dbHelper.getWritableDatabase();
            result = db.delete("aoi_msg", whereCasue, whereArgs);
            db.close();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 删除所有记录
     */
    public final synchronized void deleteAll() {
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
            // An empty where clause makes SQLiteDatabase.delete remove every row.
            db.delete("aoi_msg", "", null);
            db.close();
        } catch (Exception e) {

        }
    }

    /**
     * 检查数据库记录数是否已达上限
     */
    private synchronized boolean isFull() {
        return count() >= maxRecords;
    }

    /**
     * 查询表的记录数量
     */
    private synchronized long count() {
        SQLiteDatabase db;
        Cursor cursor;
        long result = 0;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select count(*) from aoi_msg", null);
            cursor.moveToFirst();
            // If the query fails the count stays 0, so isFull reports not full and insert takes
            // the plain branch.
            result = cursor.getLong(0);
            cursor.close();
            db.close();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 将javabean的数据转换为ContentValues
     */
    private static ContentValues toContentValues(AoiMsg msg) {
        ContentValues values = new ContentValues();
        // Only appid is encoded; cont goes in as a blob and the other fields as plain strings.
        AoiValueCodec.putEncoded(values, "appid", msg.appId);
        values.put("type", msg.type);
        values.put("cont", msg.content);
        values.put("msgid", msg.msgId);
        values.put("taskid", msg.taskId);
        values.put("msg_seq", msg.msgSeq);
        values.put("push_type", msg.pushType);
        values.put("push_property", msg.pushProperty);
        return values;
    }
}
