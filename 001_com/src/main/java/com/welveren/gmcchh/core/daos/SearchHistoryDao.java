/*
 * Stores searched phone numbers in the historical_record table, each with an integer phone_key.
 * Records are read back as ValueHolderBean items, with the number as the name and the key as the
 * count. Each method opens the database through DatabaseManager for a single statement or query
 * and closes it before returning. Both list queries sort by phone_key in descending order and
 * return null rather than an empty list when no row matches.
 */
package com.welveren.gmcchh.core.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welveren.gmcchh.core.beans.ValueHolderBean;

import java.util.ArrayList;
import java.util.List;
import database.DatabaseManager;

public class SearchHistoryDao extends BaseDao {
    /**
     * 搜索记录表
     */
    private static final String HISTORY_TABLE = "historical_record";
    /**
     * 手机号码
     */
    private static final String COLUMN_PHONE_NUMBER = "phone_number";
    /**
     * 手机对应的key
     */
    private static final String COLUMN_PHONE_KEY = "phone_key";

    /**
     * Adds a row on every call without checking for an existing one, so the same number can be
     * stored more than once.
     */
    public void insertRecord(String phoneNumber, int phoneKey) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PHONE_NUMBER, phoneNumber);
        values.put(COLUMN_PHONE_KEY, phoneKey);
        database.insert(HISTORY_TABLE, null, values);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Matches the argument against the phone_key column and removes every matching row.
     */
    public void deleteRecord(String phoneNumber) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        database.delete(HISTORY_TABLE, "phone_key=?", new String[]{phoneNumber});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Substring search: the key is wrapped in % on both sides and bound as a parameter, so
     * searching 138 matches both 13800001111 and 01380. A % or _ inside the key still acts as a
     * LIKE wildcard.
     */
    public List<ValueHolderBean> searchRecords(String key) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        String sql = "SELECT * FROM " + HISTORY_TABLE + " WHERE " + COLUMN_PHONE_NUMBER + " LIKE ?" + " ORDER BY "
                + COLUMN_PHONE_KEY + " DESC";
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + key + "%"});
        List<ValueHolderBean> records = null;
        if (cursor != null) {
            try {
                // records stays null when nothing matches, so callers must check for null.
                if (cursor.getCount() > 0) {
                    records = new ArrayList<ValueHolderBean>();
                    while (cursor.moveToNext()) {
                        ValueHolderBean bean = new ValueHolderBean();
                        String number = cursor.getString(cursor.getColumnIndex(COLUMN_PHONE_NUMBER));
                        int count = cursor.getInt(cursor.getColumnIndex(COLUMN_PHONE_KEY));
                        bean.setName(number);
                        bean.setCount(count);
                        records.add(bean);
                    }
                }
            } catch (Exception e) {
                // 出错时返回已读取的记录
            } finally {
                DatabaseManager.getInstance().closeDatabase();
                cursor.close();
            }
        } else {
            DatabaseManager.getInstance().closeDatabase();
            cursor.close();
        }
        return records;
    }

    /**
     * 清空搜索记录
     */
    public void clearRecords() {
        // A null where clause deletes every row in the table.
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        database.delete(HISTORY_TABLE, null, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns -1 when the number is already stored, and 1 when it is not or the cursor is null.
     * The finally block closes the cursor and the database after either return.
     */
    public int queryPhoneStatus(String phoneNumber) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.query(HISTORY_TABLE, new String[0], "phone_number=?", new String[]{phoneNumber},
                null, null, null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                return -1;
            } else {
                return 1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Uses the same row-to-bean mapping as searchRecords, but with no filter. It selects only the
     * two columns and orders them by phone_key in descending order, and returns null for an empty
     * table.
     */
    public List<ValueHolderBean> getAllRecords() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.query(HISTORY_TABLE,
                new String[]{COLUMN_PHONE_NUMBER, COLUMN_PHONE_KEY}, null, null, null, null, "phone_key desc");
        List<ValueHolderBean> records = null;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    records = new ArrayList<ValueHolderBean>();
                    while (cursor.moveToNext()) {
                        ValueHolderBean bean = new ValueHolderBean();
                        String number = cursor.getString(cursor
                                .getColumnIndex(COLUMN_PHONE_NUMBER));
                        int count = cursor.getInt(cursor
                                .getColumnIndex(COLUMN_PHONE_KEY));
                        bean.setName(number);
                        bean.setCount(count);
                        records.add(bean);
                    }
                }
            } catch (Exception e) {
                // 出错时返回已读取的记录
            } finally {
                DatabaseManager.getInstance().closeDatabase();
                cursor.close();
            }
        } else {
            DatabaseManager.getInstance().closeDatabase();
            cursor.close();
        }
        return records;
    }

    @Override
    public void clear() {
    }
}
