/*
 * Base for SQLite table helpers: subclasses create and drop their own table, and static helpers
 * read the cursor's current row by column name rather than by index.
 */
package com.telnonix.monitorservice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public abstract class BaseTable implements BaseColumns{

	public static final String CREATETIME = "createtime";
	/**
	 * 创建数据库表，子类必须实现此方法
	 * @param db
	 */
	public abstract void createTable(SQLiteDatabase db);

	/**
	 * 删除数据库表，子类必须实现此方法
	 * @param db
	 */
	public abstract void deleteTable(SQLiteDatabase db);
	
	protected static byte[] getBlob(Cursor cursor, String columnName){
		return cursor.getBlob(cursor.getColumnIndex(columnName));
	}
	protected static String getString(Cursor cursor, String columnName){
		return cursor.getString(cursor.getColumnIndex(columnName));
	}
	protected static int getInt(Cursor cursor, String columnName){
		return cursor.getInt(cursor.getColumnIndex(columnName));
	}
	protected static long getLong(Cursor cursor, String columnName){
		return cursor.getLong(cursor.getColumnIndex(columnName));
	}
	
	/**
	 * Does nothing for a null or already closed cursor, so cleanup code may call it more than
	 * once.
	 */
	protected void closeCursor(Cursor cursor){
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}
}
