/*
 * Stores and reads per-package crash counts in the app_crash_count table through a shared
 * DBTemplate. Writes (insert, add, deleteOldData, clear) are handed to the template without
 * waiting for a result, while find and the day, week and month totals wait for parsed rows. The
 * totals share getDayBeginTime, which turns the current time into local midnight. They then step
 * back a whole number of days and sum crash_count for one package from that point on.
 */
package com.telnonix.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AppCrashCountDao implements ICleaner{
	private DBTemplate template;
	private static final String INSERT_SQL = "insert into app_crash_count(pack_name,timestamp,crash_count) values(?,?,?)";
	/**
	 * Both bounds are inclusive here, whereas DELETE_SQL and clear drop rows in the half-open
	 * range start <= timestamp < end.
	 */
	private static final String SELECT_SQL = "select * from app_crash_count where timestamp >= ? and timestamp <= ?";
	private final String DELETE_SQL = "DELETE FROM app_crash_count WHERE timestamp >=? and timestamp <?";
	/**
	 * The sum is aliased to crash_count so the shared row parser reads the total; with pack_name
	 * fixed and grouped on, at most one row comes back.
	 */
	private final String SELECT_PACKNAME_SQL = "SELECT pack_name, timestamp, sum(crash_count) crash_count FROM app_crash_count WHERE pack_name = ? and timestamp >= ? GROUP BY pack_name";
	/**
	 * Integer division truncates each timestamp to its hour, e.g. 5,400,000 ms becomes 3,600,000,
	 * and rows whose truncated hour equals the argument are kept.
	 */
	private final String SELECT_HOUR_SQL = "select * from (select pack_name, (timestamp/3600000*3600000) timestamp, crash_count from app_crash_count) where timestamp =? group by pack_name, timestamp, crash_count";
	
	/**
	 * Reads columns by name rather than position, so it works both for select * and for the
	 * aggregated query whose sum is aliased as crash_count.
	 */
	private DBTemplate.RowParser<AppCrashCountBean> parser = new DBTemplate.RowParser<AppCrashCountBean>() {

		@Override
		public AppCrashCountBean parse(Cursor cursor) {
			AppCrashCountBean bean = new AppCrashCountBean();
			bean.packName = cursor.getString(cursor.getColumnIndex("pack_name"));
			bean.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
			bean.crashCount = cursor.getInt(cursor.getColumnIndex("crash_count"));
			return bean;
		}
	};

	/**
	 * DBTemplate.getInstance keys templates by the helper's class name, so every DAO built on this
	 * helper class shares one template and its worker thread.
	 */
	public AppCrashCountDao(Context context) {
		template = DBTemplate.getInstance(DBopenHelper.createInstance(context));
	}
	
	/**
	 * Collects one argument array per bean and submits them as one batch; an empty list queues
	 * nothing, and the call returns without waiting for the write.
	 */
	public void insert(ArrayList<AppCrashCountBean> beans) {
		ArrayList<Object[]> argsList = new ArrayList<Object[]>();
		for (AppCrashCountBean bean : beans) {
			argsList.add(getInsert(bean));
		}
		if (argsList.size() > 0) {
			template.executeSqls(INSERT_SQL, argsList);
		}
	}
	
	/**
	 * Element order must match the placeholders in INSERT_SQL: pack_name, timestamp, crash_count.
	 */
	private Object[] getInsert(AppCrashCountBean bean) {
		return new Object[] { bean.packName, bean.timestamp, bean.crashCount };
	}
	
	public void deleteOldData(long startTime, long endTime) {
		Object[] args = new Object[] { startTime, endTime };
		template.execute(DELETE_SQL, args);
	}

	/**
	 * Single-row counterpart of insert, queued through execute with bound arguments.
	 */
	public void add(AppCrashCountBean bean) {
		Object[] args = new Object[] { bean.packName, bean.timestamp, bean.crashCount };
		template.execute(INSERT_SQL, args);
	}


	/**
	 * The bounds are turned into strings because the template's rawQuery-based query only takes
	 * String[] arguments.
	 */
	public List<AppCrashCountBean> find(long stratTimestamp, long endTimestamp) {
		String[] args = new String[] { String.valueOf(stratTimestamp), String.valueOf(endTimestamp) };
		return template.query(SELECT_SQL, args, parser);
	}

	/**
	 * A null or blank name returns 0 without querying. Otherwise the window starts at today's
	 * local midnight and the loop adds the single grouped row for the trimmed name, or nothing
	 * when the package has no rows.
	 */
	public int getDayAppAnrCountData(String packName) {
		int anrCount = 0;
		if (null == packName || packName.trim().length() == 0)
			return anrCount;
		
		long dayStartMs = AppCrashCountDao.getDayBeginTime(System.currentTimeMillis());
		ArrayList<AppCrashCountBean> beans = new ArrayList<AppCrashCountBean>();
		beans = (ArrayList<AppCrashCountBean>) template.query(SELECT_PACKNAME_SQL,
				new String[]{packName.trim(), dayStartMs + ""}, parser);
		
		for (AppCrashCountBean bean : beans) {
			anrCount += bean.crashCount;
		}
		return anrCount;
	}
	
	public int getWeekAppAnrCountData(String packName) {
		int anrCount = 0;
		if (null == packName || packName.trim().length() == 0)
			return anrCount;
		
		// Seven days is 604,800,000 ms; the L suffixes keep the product in long.
		long dayStartMs = getDayBeginTime(System.currentTimeMillis()) - 7L * 24L * 3600L * 1000L;
		ArrayList<AppCrashCountBean> beans = new ArrayList<AppCrashCountBean>();
		beans = (ArrayList<AppCrashCountBean>) template.query(SELECT_PACKNAME_SQL,
				new String[]{packName.trim(), dayStartMs + ""}, parser);
		
		for (AppCrashCountBean bean : beans) {
			anrCount += bean.crashCount;
		}
		return anrCount;
	}
	
	public int getMonthAppAnrCountData(String packName) {
		int anrCount = 0;
		if (null == packName || packName.trim().length() == 0)
			return anrCount;
		
		// Thirty days is 2,592,000,000 ms, above Integer.MAX_VALUE (2,147,483,647), so without the
		// L suffixes the product would wrap to a negative int.
		long dayStartMs = AppCrashCountDao.getDayBeginTime(System.currentTimeMillis()) - 30L * 24L * 3600L * 1000L;
		ArrayList<AppCrashCountBean> beans = new ArrayList<AppCrashCountBean>();
		beans = (ArrayList<AppCrashCountBean>) template.query(SELECT_PACKNAME_SQL,
				new String[]{packName.trim(), dayStartMs + ""}, parser);
		
		for (AppCrashCountBean bean : beans) {
			anrCount += bean.crashCount;
		}
		return anrCount;
	}

	/**
	 * Shifts to local time, truncates to whole days, then shifts back. With a raw offset of
	 * 28,800,000 (UTC+8) and timestamp 90,000,000: 118,800,000 truncates to 86,400,000, minus the
	 * offset gives 57,600,000, local midnight. The raw offset ignores daylight saving.
	 */
	public static long getDayBeginTime(long timestamp) {
		return (timestamp + TimeZone.getDefault().getRawOffset()) / (24L * 3600L * 1000L) * (24L * 3600L * 1000L) - TimeZone.getDefault().getRawOffset();
	}

	@Override
	public void clear(long startTime, long endTime) {
        // Same half-open range as deleteOldData, but the bounds are written into the SQL text and
        // args is null, so the template runs it without binding.
        String sql = "delete from app_crash_count where timestamp >= " + startTime + " and timestamp < " + endTime;
        template.execute(sql, null);

	}
}
