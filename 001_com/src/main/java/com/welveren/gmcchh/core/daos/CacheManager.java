/*
 * Stores string values in the SQLite table data_cache, keyed by a query_key and query_command
 * pair, with a query_time in milliseconds written on each save. One instance, created lazily with
 * double-checked locking, serves all callers. Every method that reads or writes the table is
 * synchronized on it, so those calls run one at a time, and each opens the database through
 * DatabaseManager and closes it before returning. The readers differ only in how they judge the
 * stored time: some blank the value after a DateUtils check, some return it as stored, and
 * getValueByPolicy picks a reader from the three command lists.
 */
package com.welveren.gmcchh.core.daos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseManager;
import com.welveren.mobile.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CacheManager extends BaseDao {

    /**
     * The three command lists decide which reader getValueByPolicy uses. The constructor puts only
     * an empty string in each list, so unless entries are added elsewhere, a real command matches
     * none of them and takes the default branch.
     */
    private ArrayList<String> timeLimitedCommands;
    private ArrayList<String> dailyCommands;
    private ArrayList<String> permanentCommands;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private CacheManager()
    {
        timeLimitedCommands = new ArrayList();
        dailyCommands = new ArrayList();
        permanentCommands = new ArrayList();
        // Each list gets one empty-string entry. timeLimitedCommands is checked first in
        // getValueByPolicy, so a command of "" always takes the time-limited branch.
        timeLimitedCommands.add("");
        dailyCommands.add("");
        permanentCommands.add("");
    }

    public static CacheManager getInstance()
    {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each building an instance. This
        // depends on the field being volatile.
        if (instance == null)
            synchronized (CacheManager.class)
            {
                if (instance == null)
                    instance = new CacheManager();
                return instance;
            }
        return instance;
    }

    /**
     * Matches on command alone, so any row for that command counts, whatever its key or age. The
     * cursor and the database are closed in both branches before the flag is returned.
     */
    public synchronized boolean hasCache(String command)
    {
        boolean hasRows = true;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_command=?", new String[]{command}, null, null, null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }else{
            if (cursor != null)
                cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            hasRows = false;
        }
        return hasRows;
    }

    /**
     * Removes every row for the command, whatever its key, and returns the count, which is 0 when
     * none matched. Unlike clearCommand, it does not test that the database is open before
     * deleting.
     */
    public synchronized int deleteByCommand(String command)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int deleted = db.delete("data_cache", "query_command=?", new String[]{command});
        DatabaseManager.getInstance().closeDatabase();
        return deleted;
    }

    /**
     * Removes only the row with this exact key and command. It returns 0 when the database is null
     * or not open, and closeDatabase still runs in that case to balance the open.
     */
    public synchronized int deleteByCommandAndKey(String command, String key)
    {
        int deleted;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        if (db != null && db.isOpen())
        {
            deleted = db.delete("data_cache", "query_command=? and query_key=?", new String[]{command, key});
        }else
        {
            deleted = 0;
        }
        DatabaseManager.getInstance().closeDatabase();
        return deleted;
    }

    /**
     * Deletes the same rows as deleteByCommand, but only after checking that the database handle
     * is open.
     */
    public synchronized int clearCommand(String command)
    {
        int deleted;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        if (db != null && db.isOpen())
        {
            deleted = db.delete("data_cache", "query_command=?", new String[]{command});
        }else
        {
            deleted = 0;
        }
        DatabaseManager.getInstance().closeDatabase();
        return deleted;
    }

    /**
     * With result true, the stored value comes back whatever its age. With result false, it is
     * blanked when DateUtils.isInServiceWindow(time, now) holds. A missing row gives "" with time
     * 0, and the check still runs on that 0.
     */
    public synchronized String getValue(String key, String command, boolean result)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_key=? and query_command=?", new String[]{
                key, command
        }, null, null, null);
        String value = "";
        long time = 0L;
        // moveToFirst is false when no row matches, so value and time keep their defaults of ""
        // and 0.
        if (cursor.moveToFirst())
        {
            value = cursor.getString(cursor.getColumnIndex("query_value"));
            time = cursor.getLong(cursor.getColumnIndex("query_time"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        if (!result && DateUtils.isInServiceWindow(time, System.currentTimeMillis())){
            value = "";
        }
        return value;
    }

    /**
     * Does the same lookup as getValue with result false. The value is blanked whenever
     * DateUtils.isInServiceWindow holds for the stored time and the current time.
     */
    public synchronized String getValueIfFresh(String key, String command)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_key=? and query_command=?", new String[]{
                key, command
        }, null, null, null);
        String value = "";
        long time = 0L;
        if (cursor.moveToFirst())
        {
            value = cursor.getString(cursor.getColumnIndex("query_value"));
            time = cursor.getLong(cursor.getColumnIndex("query_time"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        value = DateUtils.isInServiceWindow(time, System.currentTimeMillis()) ? "" : value;
        return value;
    }

    public synchronized String getValueIfValid(String key, String command)
    {
        // getCacheEntry always fills both keys, so the casts never see null. A missing row arrives
        // as "" and 0L. The value is kept only while DateUtils.isWithinThirtyMinutes accepts the
        // stored time against now.
        Map cacheEntry = getCacheEntry(key, command);
        long time = (Long) cacheEntry.get("query_time");
        String value = (String) cacheEntry.get("query_value");
        if (!DateUtils.isWithinThirtyMinutes(time, System.currentTimeMillis())){
            value = "";
        }
        return value;

    }

    /**
     * Applies the same thirty-minute test as getValueIfValid to a map that is already loaded, such
     * as one from getCacheEntry, without querying again. A null map gives "". A non-null map must
     * hold a Long under query_time, or the unboxing throws.
     */
    public synchronized String getValueFromMap(Map<String, Object> map)
    {
        String value;
        if (map == null)
        {
            value = "";
        } else
        {
            long time = (Long) map.get("query_time");
            value = (String) map.get("query_value");
            if (!DateUtils.isWithinThirtyMinutes(time, System.currentTimeMillis()))
            {
                value = "";
            }
        }
        return value;
    }

    /**
     * Same as getValueIfValid, except the value survives only while DateUtils.isWithinOneMinute
     * accepts the stored time.
     */
    public synchronized String getValueIfNotExpired(String key, String command)
    {
        Map cacheEntry = getCacheEntry(key, command);
        long time = (Long) cacheEntry.get("query_time");
        String value = (String) cacheEntry.get("query_value");
        if (!DateUtils.isWithinOneMinute(time, System.currentTimeMillis())){
            value = "";
        }
        return value;
    }

    /**
     * Matches on command only. When several keys share one command, the row used is whichever the
     * cursor returns first, because the query sets no order. The value is blanked unless
     * DateUtils.isAfterDailyCutoff accepts its time.
     */
    public synchronized String getValueByCommand(String command)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_command=?", new String[] {command}, null, null, null);
        String value = "";
        long time = 0L;
        if (cursor.moveToFirst())
        {
            value = cursor.getString(cursor.getColumnIndex("query_value"));
            time = cursor.getLong(cursor.getColumnIndex("query_time"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        if (!DateUtils.isAfterDailyCutoff(time)){
            value = "";
        }
        return value;
    }

    /**
     * Returns a new map holding query_value and query_time, with the time as a Long. When no row
     * exists it holds "" and 0L. saveValue always writes the current time, so a 0 time marks a
     * missing row, while "" alone does not.
     */
    public synchronized java.util.Map<String, Object> getCacheEntry(String key, String command)
    {
        HashMap entry = new HashMap();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_key=? and query_command=?", new String[] {
                key, command
        }, null, null, null);
        String value = "";
        long time = 0L;
        if (cursor.moveToFirst())
        {
            value = cursor.getString(cursor.getColumnIndex("query_value"));
            time = cursor.getLong(cursor.getColumnIndex("query_time"));
        }
        entry.put("query_value", value);
        entry.put("query_time", Long.valueOf(time));
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return entry;
    }

    /**
     * Raw read with no age check. Returns "" when there is no row.
     */
    public synchronized String getCachedValue(String key, String command)
    {
        return (String) getCacheEntry(key, command).get("query_value");
    }

    public synchronized long getCachedTime(String key, String command)
    {
        // Never null, because getCacheEntry always stores a Long. Returns 0 when there is no row.
        return ((Long) getCacheEntry(key, command).get("query_time")).longValue();
    }

    /**
     * Returns the String under query_value. It returns "" for a null map, a missing key or a value
     * of any other type.
     */
    public synchronized String extractValue(Map<String, Object> map)
    {
        String value;
        if (map != null)
        {
            Object stored = map.get("query_value");
            if (stored instanceof String)
            {
                stored = map.get("query_value");
                value = ((String) (stored));
            } else
            {
                value = "";
            }
        } else
        {
            value = "";
        }
        return value;
    }

    /**
     * Returns the long under query_time. It returns 0 for a null map, a missing key, or a value
     * that is not a Long; an Integer, for example, gives 0.
     */
    public synchronized long extractTime(Map<String, Object> map)
    {
        long time;
        if (map != null)
        {
            Object stored = map.get("query_time");
            if (stored instanceof Long)
            {
                stored = map.get("query_time");
                time = ((Long) (stored)).longValue();
            } else
            {
                time = 0L;
            }
        } else
        {
            time = 0L;
        }
        return time;
    }

    /**
     * Checks the lists in the order time-limited, daily, permanent. Daily commands go to
     * getValueIfFresh and permanent ones to getCurrentValue. A command in none of the lists gets
     * the thirty-minute rule; for example, COMMAND_NEWS_LIST is read through getValueIfValid.
     */
    public synchronized String getValueByPolicy(String key, String command)
    {
        String value;
        if (timeLimitedCommands.contains(command))
        {
            value = getValueIfValid(key, command);
        } else
        {
            if (dailyCommands.contains(command))
            {
                return getValueIfFresh(key, command);
            }

            if (permanentCommands.contains(command))
            {
                value = getCurrentValue(key, command);
            } else
            {
                return getValueIfValid(key, command);
            }
        }
        return value;
    }

    /**
     * Reads the row for the key and command and blanks it unless DateUtils.isAfterDailyCutoff
     * accepts its time. This is the same check getValueByCommand applies, but the match here uses
     * both key and command.
     */
    public synchronized String getCurrentValue(String key, String command)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_key=? and query_command=?", new String[] {
                key, command
        }, null, null, null);
        String value = "";
        long time = 0L;
        if (cursor.moveToFirst())
        {
            value = cursor.getString(cursor.getColumnIndex("query_value"));
            time = cursor.getLong(cursor.getColumnIndex("query_time"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        if (!DateUtils.isAfterDailyCutoff(time)){
            value = "";
        }
        return value;
    }

    /**
     * Stamps the row with the current time in milliseconds, so every freshness check measures age
     * from the latest save. The existence query picks update over insert, which keeps one row per
     * key and command pair as long as rows are only added here.
     */
    public synchronized void saveValue(String key, String command, String value)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_key=? and query_command=?", new String[] {
                key, command
        }, null, null, null);
        ContentValues values = new ContentValues();
        values.put("query_key", key);
        values.put("query_value", value);
        values.put("query_time", Long.valueOf((new Date()).getTime()));
        values.put("query_command", command);
        // The update or insert runs in a transaction that is marked successful, so endTransaction
        // commits it.
        db.beginTransaction();
        if (cursor.getCount() > 0)
            db.update("data_cache", values, "query_key=? and query_command=?", new String[] {key, command
            });
        else
            db.insert("data_cache", null, values);
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the stored value with no age check, or "" when no row matches. query_time is not
     * read.
     */
    public synchronized String getValueOrEmpty(String key, String command)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query("data_cache", null, "query_key=? and query_command=?", new String[] {
                key, command
        }, null, null, null);
        String value = "";
        if (cursor.moveToFirst())
            value = cursor.getString(cursor.getColumnIndex("query_value"));
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return value;
    }

    /**
     * Does nothing, so cached rows stay in data_cache.
     */
    @Override
    public void clear()
    {
    }

    /**
     * These strings are stored verbatim as query_command. Changing a value means readers no longer
     * find rows saved under the old string.
     */
    public static final String COMMAND_PRODUCT_TYPE = "command_product_type";
    public static final String COMMAND_NUMBER_LIST = "command_number_list";
    public static final String COMMAND_PRODUCT_LIST = "command_product_list";
    public static final String COMMAND_MOBILE_LIST = "command_mobile_list";
    public static final String COMMAND_MOBILE_LIST_MODIFY = "command_mobile_list_modify";
    public static final String COMMAND_STORE_LIST = "command_store_list";
    public static final String COMMAND_MOBILE_BRAND_LIST = "command_mobile_brand_list";
    public static final String COMMAND_PREFERENTIAL_LIST = "command_preferential_list";
    public static final String COMMAND_NEWS_LIST = "command_news_list";
    public static final String COMMAND_AD_LIST = "command_ad_list";
    public static final String COMMAND_MY_WORKFLOW = "command_my_workflow";
    public static final String COMMAND_MY_WORKFLOW_NEW = "command_my_workflow_new";
    public static final String COMMAND_FLOW_HOUSEKEEPER_ICON = "command_flow_housekeeper_icon";
    public static final String COMMAND_ACCESS_LINKS = "command_access_links";
    public static final String COMMAND_FLOW_HOUSEKEEPER_DETAIL = "command_flow_housekeeper_detail";
    public static final String COMMAND_FLOW_HOUSEKEEPER_DETAIL_BY_FLOW = "command_flow_housekeeper_detail_by_flow";
    public static final String COMMAND_FLOW_INFO = "command_flow_info";
    public static final String COMMAND_PACKAGES_USE = "command_packages_use";
    public static final String COMMAND_SHARE_INFO = "command_share_info";
    public static final String COMMAND_MY_TELE_CHARGE = "command_my_tele_charge";
    public static final String COMMAND_MY_TELE_FARE = "command_my_tele_fare";
    public static final String COMMAND_MY_TELE_FARE_NEW = "command_my_tele_fare_new";
    public static final String COMMAND_CONSUMPTION_SITUATION = "command_consumption_situation";
    public static final String COMMAND_SHARK_IT_OFF = "command_shark_it_off";
    public static final String COMMAND_SHARK_QUERY = "command_shark_query";
    public static final String COMMAND_MY_TELE_BUSINESS = "command_my_tele_business";
    public static final String COMMAND_PREFERENTIAL_FLOW = "command_preferential_flow";
    public static final String COMMAND_PREFERENTIAL_RETURN = "COMMAND_PREFERENTIAL_RETURN";
    public static final String COMMAND_MY_TELE_PACKAGE = "command_my_tele_package";
    public static final String COMMAND_BUSINESS_ALL_TAG = "command_business_all_tag";
    public static final String COMMAND_BUSINESS_SELECTED_TAG = "command_business_selected_tag";
    public static final String COMMAND_SUB_BUSINESS = "commane_sub_business";
    public static final String COMMAND_PRODUCT_AREA_HOME = "commane_product_area_home";
    public static final String COMMAND_PRODUCT_AREA_SUB = "commane_product_area_sub";
    public static final String COMMAND_SERVICE_HALL = "commane_sylefen";
    public static final String SERVICE_HALL_WHERE = "service_hall_where";
    public static final String COMMAND_PREFERENTIAL = "commane_preferential";
    public static final String COMMAND_CONVERSION = "commane_conversion";
    public static final String COMMAND_EXCLUSIVE_SPECIAL_OPTIMIZATION_TAG = "commane_exclusive_special_optimization_tag";
    public static final String COMMAND_EXCLUSIVE_SPECIAL_OPTIMIZATION = "commane_exclusive_special_optimization";
    public static final String COMMAND_NOTICE = "commane_notice";
    public static final String COMMAND_INFORMATION = "commane_information";
    /**
     * RECHARGE_INFORMATION and RECHARGE_INFO hold the same string, so they read and write the same
     * rows.
     */
    public static final String RECHARGE_INFORMATION = "recharge_information";
    public static final String COUPONS_NUMBER = "coupons_number";
    public static final String RECHARGE_INFO = "recharge_information";
    public static final String SERVICE_HALL_INFORMATION = "service_hall_information";
    public static final String RECHARGE_HORN_ADVERTISEMENT = "recharge_horn_advertisement";
    public static final String MOBILE_RECHARGE_INFO = "Mobile_recharge_info";
    public static final String MOBILE_FLOW_INFO = "Mobile_flow_info";
    /**
     * volatile makes the instance built inside the lock visible to threads that pass the unlocked
     * null check in getInstance.
     */
    private static volatile CacheManager instance;
}
