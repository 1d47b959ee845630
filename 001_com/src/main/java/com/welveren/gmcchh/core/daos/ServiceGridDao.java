/*
 * Stores the service grid items in the local services table and reads them back. Each method opens
 * the database through DatabaseManager and closes it again when done, so the open and close calls
 * stay paired. replaceAll swaps the whole table inside one transaction, getAll maps every row to a
 * GridItem, and clearAll empties the table.
 */
package com.welveren.gmcchh.core.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welveren.gmcchh.core.beans.GridItem;

import java.util.ArrayList;
import java.util.List;
import database.DatabaseManager;

public class ServiceGridDao extends BaseDao {

    /**
     * The delete and the inserts commit together because setTransactionSuccessful comes before
     * endTransaction; an empty list leaves the table empty.
     */
    public void replaceAll(List<GridItem> services) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.beginTransaction();
        db.delete("services", null, null);
        for (GridItem service : services) {
            ContentValues values = new ContentValues();
            values.put("action", service.action);
            values.put("can_delete", service.canDelete);
            values.put("drawable", service.drawable);
            values.put("title", service.title);
            db.insert("services", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseManager.getInstance().closeDatabase();
    }

    public ArrayList<GridItem> getAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("services", null, null, null, null, null, null);
        ArrayList<GridItem> retVal = new ArrayList<GridItem>();
        // Column indexes are looked up by name on every row; an empty table yields an empty list,
        // not null.
        while (cursor.moveToNext()) {
            GridItem service = new GridItem();
            service.action = cursor.getString(cursor.getColumnIndex("action"));
            service.canDelete = cursor.getInt(cursor.getColumnIndex("can_delete"));
            service.drawable = cursor.getInt(cursor.getColumnIndex("drawable"));
            service.title = cursor.getString(cursor.getColumnIndex("title"));
            retVal.add(service);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return retVal;
    }

    public void clearAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.delete("services", null, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void clear() {

    }
}
