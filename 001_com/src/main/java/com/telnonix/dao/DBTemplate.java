/*
 * Wraps one SQLiteDatabase per open-helper class and runs its work on a dedicated
 * DataHandleThread. Each operation except execute(List) is packaged as a DataTask and handed to
 * that thread; writes return after queueing, while queries and executeSqls(String[]) wait for the
 * task's result. Tasks open their own transaction, mark it successful only when every statement
 * succeeded, and print SQL errors instead of passing them to the caller. Instances live in a
 * static map keyed by helper class name until destroyInstances stops their threads and empties it.
 */
package com.telnonix.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.telnonix.monitorservice.DataHandleThread;
import com.telnonix.monitorservice.DataTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBTemplate {
	/**
	 * Runs every queued DataTask; each constructor starts it only after db is open.
	 */
	private DataHandleThread dataThread;
	private static final int SLEEP_MILLS = 100;
	/**
	 * Shared by all tasks and reopened if it becomes null; executeBat and executeSqls(String[])
	 * replace it through getDatabase.
	 */
	SQLiteDatabase db;
	SQLiteOpenHelper helper;
	/**
	 * Touched only by static synchronized methods, so access is guarded by the class lock.
	 */
	private static Map<String, DBTemplate> instances = new HashMap<String, DBTemplate>();
	
	@SuppressLint("NewApi")
	private DBTemplate(SQLiteOpenHelper helper) {
		this.helper = helper;
		this.dataThread = new DataHandleThread();

		this.db = helper.getWritableDatabase();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.db.enableWriteAheadLogging();
		}

		this.dataThread.start();
	}
	
	@SuppressLint("NewApi")
	private DBTemplate(SQLiteOpenHelper helper, boolean readOnly){
		this.helper = helper;
		this.dataThread = new DataHandleThread();
		
		// Both branches open a writable database: true matches the one-argument constructor, false
		// enables WAL on the helper (API 16+) before opening.
		if(readOnly){
			this.db = this.helper.getWritableDatabase();
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	            this.db.enableWriteAheadLogging();
	        }
		}else{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				helper.setWriteAheadLoggingEnabled(true);
			this.db = this.helper.getWritableDatabase();
		}
		this.dataThread.start();
	}
	
	/**
	 * A later call with another helper object of the same class returns the existing template and
	 * ignores that helper.
	 */
	static synchronized public DBTemplate getInstance(SQLiteOpenHelper helper) {
		String key = helper.getClass().getName();
		DBTemplate template = instances.get(key);
		if (template == null) {
			template = new DBTemplate(helper);
			instances.put(key, template);
		}
		return template;
	}
	
	static synchronized public DBTemplate getInstance(SQLiteOpenHelper openHelper,boolean readOnly){
		String key=openHelper.getClass().getName();
		DBTemplate template=instances.get(key);
		if(template==null){
			// readOnly only matters for the call that creates the template.
			template=new DBTemplate(openHelper,readOnly);
			instances.put(key, template);
		}
		return template;
	}
	
	/**
	 * Afterwards getInstance builds a fresh template and thread for each helper class.
	 */
	static synchronized public void destroyInstances() {
		for (DBTemplate template : instances.values()) {
			template.dataThread.stopThread();
		}
		instances.clear();
	}
	
	/**
	 * Runs on the calling thread, not the worker. If any statement throws, endTransaction rolls
	 * back all of them and the exception reaches the caller.
	 */
	public synchronized void execute(List<String> sqls) {
		this.db.beginTransaction();
		try {
			for (int i = 0; i < sqls.size(); i++) {
				this.db.execSQL(sqls.get(i));
			}
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}
	
	/**
	 * Queued and not awaited. Android's execSQL(String, Object[]) rejects null arguments, so null
	 * args take the unbound branch. A SQLException is printed and the transaction rolls back
	 * because it was never marked successful.
	 */
	synchronized public void execute(String sql, Object[] args) {
		DataTask task = new DataTask() {
			Object[] a = null;
			String ss = sql;

			public DataTask setParams(Object[] a) {
				this.a = a;
				return this;
			}

			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					if (a != null) {
						db.execSQL(ss, a);
					} else {
						db.execSQL(sql);
					}
					db.setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					if (db != null && db.inTransaction()) {
						db.endTransaction();
					}
				}
				return null;
			}
		}.setParams(args);
		dataThread.addTaskToRun(task);
	}

	/**
	 * Executes the same statement once per argument array in one transaction, so a failure on any
	 * row rolls back the whole batch.
	 */
	synchronized public void executeSqls(String sql, ArrayList<Object[]> params) {
		DataTask task = new DataTask() {
			ArrayList<Object[]> args = new ArrayList<Object[]>();
			String ss = sql;

			public DataTask setParams(ArrayList<Object[]> args) {
				this.args = args;
				return this;
			}

			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					// The compiled statement is discarded; a SQLException here is only printed and
					// the loop still runs.
					db.compileStatement(ss);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				try {
					for (Object[] o : params) {
						db.execSQL(ss, o);
					}
					db.setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					if (db != null && db.inTransaction()) {
						db.endTransaction();
					}
				}
				return null;
			}
		}.setParams(params);
		dataThread.addTaskToRun(task);
	}

	/**
	 * Builds a leading-comma list, e.g. {1, null} gives ", 1, null"; null or empty args give an
	 * empty string.
	 */
	final String getArgsString(Object[] args) {
		String s = "";
		if (args != null) {
			for (Object o : args) {
				if (o != null) {
					s += ", " + o.toString();
				} else {
					s += ", null";
				}
			}
		}
		return s;
	}

	/**
	 * Parses a whole cursor in one call, unlike RowParser.
	 */
	public static interface Parser<T> {
		List<T> parse(Cursor cursor);
	}
	
	synchronized public <T> List<T> query(final String sql, Parser<T> parser) {
		return query(sql, new String[] {}, parser);
	}
	
	/**
	 * The caller holds this template's lock while waiting, so other synchronized calls on it wait
	 * too. If rawQuery or parse throws, result stays null and the caller gets null. The cursor is
	 * closed afterwards, so the parser must not keep it.
	 */
	synchronized public <T> List<T> query(final String sql, final String[] args, final Parser<T> parser){
		DataTask task = new DataTask() {
			@SuppressWarnings("unchecked")
			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				Cursor cursor = null;
				List<T> result = null;
				try {
					cursor = db.rawQuery(sql, args);
					result = parser.parse(cursor);
					db.setTransactionSuccessful();
				} catch (Exception e) {
					// a failed query yields whatever was parsed so far
				} finally {
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					if(db != null){
						db.endTransaction();
					}
				}
				return result;
			}
		};
		dataThread.addTaskToRun(task);
		List<T> result = null;
		Object obj = task.waitForResult();
		if(obj != null){
			result = (List<T>) obj;
		}
		return result;
	}
	
	public interface RowParser<T> {
		T parse(Cursor cursor);
	}
	
	synchronized public <T> List<T> query(final String sql, final RowParser<T> parser) {
		return query(sql, new String[] {}, parser);
	}
	
	/**
	 * Calls the parser once per row while the cursor sits on it; the list exists before the query,
	 * so a failure still returns a list.
	 */
	synchronized public <T> List<T> query(final String sql, final String[] args, final RowParser<T> parser){
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				List<T> result = new ArrayList<T>();
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				Cursor cursor = null;
				try {
					cursor = db.rawQuery(sql, args);
					while (cursor.moveToNext()) {
						result.add(parser.parse(cursor));
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					// a failed query yields the rows read so far
				} finally {
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					if(db != null){
						db.endTransaction();
					}
				}
				return result;
			}
		};
		dataThread.addTaskToRun(task);
		List<T> result = null;
		Object obj = task.waitForResult();
		if(obj != null){
			result = (List<T>) obj;
		}
		return result;
	}
	
	/**
	 * Reads column 0 of the first row, e.g. the count from SELECT count(*). The task yields -1 for
	 * no row or a failed query; the caller gets 0 only when waitForResult returns null.
	 */
	synchronized public int queryInt(final String sql, final String[] args) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				
				Cursor cursor = null;
				int i = -1;
				try {
					cursor = db.rawQuery(sql, args);
					if (cursor.moveToNext()) {
						i = cursor.getInt(0);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					if(db != null){
						db.endTransaction();
					}
				}
				return new Integer(i);
			}
		};
		dataThread.addTaskToRun(task);
		int result = 0;
		Object obj = task.waitForResult();
		if(obj != null){
			result = (Integer) obj;
		}
		return result;
	}
	
	/**
	 * Same scheme as queryInt for a double, -1 for no row or failure.
	 */
	synchronized public double queryDouble(final String sql, final String[] args){
		DataTask task = new DataTask(){
			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				
				Cursor cursor = null;
				double i = -1;
				try {
					cursor = db.rawQuery(sql, args);
					if (cursor.moveToNext()) {
						i = cursor.getDouble(0);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					if(db != null){
						db.endTransaction();
					}
				}
				return new Double(i);
			}
		};
		dataThread.addTaskToRun(task);
		double result = 0;
		Object obj = task.waitForResult();
		if(obj != null){
			result = (Double) obj;
		}
		return result;
	}
	
	/**
	 * Same scheme as queryInt for a long.
	 */
	synchronized public long queryLong(final String sql, final String[] args) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				
				Cursor cursor = null;
				long i = -1;
				try {
					cursor = db.rawQuery(sql, args);
					
					if (cursor.moveToNext()) {
						i = cursor.getLong(0);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					if(db != null){
						db.endTransaction();
					}
				}
				return new Long(i);
			}
		};
		dataThread.addTaskToRun(task);
		long result = 0;
		Object obj = task.waitForResult();
		if(obj != null){
			result = (Long) obj;
		}
		return result;
	}
	
	/**
	 * The local db shadows the field. A sleep follows even the third failure, so a helper that
	 * always throws costs about 300 ms before its last RuntimeException is rethrown; null comes
	 * back only if the helper returned null without throwing.
	 */
	private SQLiteDatabase getDatabase(SQLiteOpenHelper openHelper, boolean isWriteable) {
		RuntimeException exception = null;
		SQLiteDatabase db = null;
		// up to three attempts, pausing after each failed one
		for (int i = 0; i < 3; i++) {
			try {
				db = isWriteable ? openHelper.getWritableDatabase()
						: openHelper.getReadableDatabase();
			} catch (RuntimeException e) {
				exception = e;
			}
			if (db != null) {
				break;
			}
			try {
				Thread.sleep(SLEEP_MILLS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if ((db == null) && (exception != null)) {
			throw exception;
		}
		return db;
	}
	
	/**
	 * Like executeSqls(String, ArrayList) but reopens through getDatabase with retries and skips
	 * the batch when that yields null; not awaited.
	 */
	synchronized public void executeBat(final String sql, final ArrayList<Object[]> params){
		DataTask task = new DataTask(){
			String ss = sql;
			ArrayList<Object[]> argList = params;
			@Override
			protected Object runTask() {
				db = getDatabase(helper, true);
				if (db == null) {
					return null;
				}
				db.beginTransaction();
				try {
					db.compileStatement(ss);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
				try {
					for (Object[] o : argList) {
						db.execSQL(ss, o);
					}
					db.setTransactionSuccessful();
				} catch (SQLException ex) {
					ex.printStackTrace();
				} finally {
					if (db != null){
						db.endTransaction();
					}
				}
				return null;
			}
		};
		dataThread.addTaskToRun(task);
	}
	
	/**
	 * Runs each non-empty statement in one transaction and waits: true only when all ran and the
	 * commit was marked, false on any exception or with no database.
	 */
	synchronized public boolean executeSqls(final String[] sqlArray) {
		DataTask task = new DataTask(){
			@Override
			protected Object runTask() {
				db = getDatabase(helper, true);
				if (db == null) {
					return false;
				}
				db.beginTransaction();
				boolean result = false;
				try {
					for (String sql : sqlArray) {
						if ((sql != null) && (sql.length() > 0))
							db.execSQL(sql);
					}
					db.setTransactionSuccessful();
					result = true;
				} catch (SQLException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if(db != null)
						db.endTransaction();
				}
				return Boolean.valueOf(result);
			}
			
		};
		dataThread.addTaskToRun(task);
		// Stays false when the task yields no result.
		Boolean bool = Boolean.valueOf(false);
		Object obj = task.waitForResult();
		if(obj != null){
			bool = (Boolean) obj;
		}
		return bool;
	}
	
}
