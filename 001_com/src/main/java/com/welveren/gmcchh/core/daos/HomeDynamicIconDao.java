/*
 * Process-wide SQLite cache that keeps the raw home-screen icon response for each area in one
 * table, keyed by area_flage, with the text in data_response. Every public method is synchronized
 * on the single instance, opens the database through DatabaseManager and releases it in finally.
 * Lookups return null or false when nothing usable is found. Errors are printed and swallowed.
 * Callers choose between insertArea and updateArea themselves, for example by checking hasArea
 * first.
 */
package com.welveren.gmcchh.core.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.HomeDynamicIconBean;
import database.DatabaseManager;

/**
 * 首页动态图标缓存
 */
public class HomeDynamicIconDao extends BaseDao {

    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static HomeDynamicIconDao instance = null;

    private final String tableName = "home_dynamic_icon";

    private HomeDynamicIconDao() {
    }

    public static HomeDynamicIconDao getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HomeDynamicIconDao.class) {
                if (instance == null) {
                    instance = new HomeDynamicIconDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first row's data_response for the area. It returns null when there is no row,
     * when the stored text is empty, or when the query fails.
     */
    public synchronized String getResponseByArea(String areaFlage) {

        String response = null;

        SQLiteDatabase database = null;

        Cursor cursor = null;

        try {

            database = DatabaseManager.getInstance().openDatabase();

            if (database != null && database.isOpen()) {

                cursor = database.query(tableName, null, "area_flage=?", new String[]{areaFlage}, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String data = cursor.getString(cursor.getColumnIndex("data_response"));
                    cursor.close();
                    // Releases the database before the early return and nulls the local, so the
                    // finally block does not release it a second time.
                    DatabaseManager.getInstance().closeDatabase();
                    database = null;
                    // 空数据按未缓存处理
                    if (!TextUtils.isEmpty(data)) {
                        return data;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the paths that never reached the early close: no rows, empty data, or an
            // exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return response;

    }

    /**
     * True when at least one row exists for the area, even if its data is empty, which
     * getResponseByArea treats as not cached. Returns false on any exception.
     */
    public synchronized boolean hasArea(String areaFlage) {

        boolean has = false;

        SQLiteDatabase database = null;

        Cursor cursor = null;

        try {

            database = DatabaseManager.getInstance().openDatabase();

            cursor = database.query(tableName, null, "area_flage=?", new String[]{areaFlage}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                has = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (database != null && database.isOpen()) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return has;

    }

    /**
     * Rewrites the stored response of the rows that match the bean's area id; when no row matches,
     * nothing is written. A null bean is ignored.
     */
    public synchronized void updateArea(HomeDynamicIconBean.AreaBean areaBean) {

        SQLiteDatabase database = null;

        if (areaBean != null) {
            try {

                database = DatabaseManager.getInstance().openDatabase();

                ContentValues values = new ContentValues();

                // The key column is written with the same value used in the where clause, so it
                // stays unchanged.
                values.put("area_flage", areaBean.getAreaId());

                values.put("data_response", areaBean.getRawData());

                database.update(tableName, values, "area_flage=?", new String[]{areaBean.getAreaId()});

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen()) {
                    DatabaseManager.getInstance().closeDatabase();
                }
            }
        }


    }

    /**
     * Removes every row for the area. It releases the database inside the block and nulls the
     * local, so finally skips a second release.
     */
    public synchronized void deleteArea(String areaFlage) {

        SQLiteDatabase database = null;

        try {

            database = DatabaseManager.getInstance().openDatabase();

            if (database != null && database.isOpen()) {

                database.delete(tableName, "area_flage=?", new String[]{areaFlage});

                DatabaseManager.getInstance().closeDatabase();
                database = null;

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null && database.isOpen()) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

    }

    /**
     * Adds a row from the bean's area id and raw data without looking for an existing one. A null
     * bean or a closed database writes nothing.
     */
    public synchronized void insertArea(HomeDynamicIconBean.AreaBean areaBean) {

        SQLiteDatabase database = null;

        if (areaBean != null) {
            try {

                database = DatabaseManager.getInstance().openDatabase();

                if (database != null && database.isOpen()) {
                    String areaFlage = areaBean.getAreaId();
                    String dataResponse = areaBean.getRawData();

                    ContentValues values = new ContentValues();
                    values.put("area_flage", areaFlage);
                    values.put("data_response", dataResponse);
                    database.insert(tableName, null, values);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen()) {
                    DatabaseManager.getInstance().closeDatabase();
                }
            }
        }

    }

    /**
     * Nothing is kept in memory, so there is nothing to reset here; the table is left as it is.
     */
    @Override
    public void clear() {
    }
}
