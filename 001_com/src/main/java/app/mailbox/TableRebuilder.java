/*
 * Rebuilds a SQLite table with a new schema while keeping its rows. The old table is renamed to
 * tableName_temp, tableSql creates the new one, the old columns are copied across by name, and the
 * temp table is dropped. All four steps run in one transaction, so a failure is logged and
 * endTransaction rolls everything back, leaving the original table as it was.
 */
package app.mailbox;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class TableRebuilder {

    /**
     * tableSql must create a table named tableName that holds every column of the old one, since
     * the copy names them all; e.g. old columns id,name give INSERT INTO t (id,name) SELECT
     * id,name FROM t_temp.
     */
    public void rebuildTable(SQLiteDatabase db, String tableName, String tableSql) {
        try {
            db.beginTransaction();
            // 1.缓存现有表单
            String tempTable = tableName + "_temp";
            String cacheTable = "ALTER TABLE " + tableName + " RENAME TO " + tempTable;
            db.execSQL(cacheTable);
            // 2. 重建
            db.execSQL(tableSql);
            // 3. 转移数据
            String columnNames = getColumnNames(db, tempTable);
            if (!TextUtils.isEmpty(columnNames)) {
                db.execSQL("INSERT INTO " + tableName + " (" + columnNames + ")  SELECT " + columnNames + " FROM " + tempTable);
            }
            // 4. 删除缓存
            String dropCacheTable = "DROP TABLE IF EXISTS " + tempTable;
            db.execSQL(dropCacheTable);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }


    protected String getColumnNames(SQLiteDatabase db, String tableName) {
        String columnNames = null;

        StringBuilder stringBuilder = new StringBuilder();
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != c) {
                int columnIndex = c.getColumnIndex("name");
                if (-1 == columnIndex) {
                    return null;
                }

                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    String name = c.getString(columnIndex);
                    stringBuilder.append(name + ",");
                }

                // Drops the trailing comma; with no rows the builder is empty, this call throws,
                // and the catch returns the empty string, so rebuildTable skips the copy.
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
            }
            columnNames = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // 出错时返回已读取到的列名
            columnNames = stringBuilder.toString();
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return columnNames;
    }
}
