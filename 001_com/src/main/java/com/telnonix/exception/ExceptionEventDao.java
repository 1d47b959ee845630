/*
 * Stores exception events in the new_exception_event table and turns its rows back into
 * ExceptionEventBean objects. All statements go through one DBTemplate. insert binds the bean's
 * values by position. update fills in the end time and duration of the rows matching a timestamp,
 * and the delete methods remove rows by exact timestamp or by range. Reads select over the
 * half-open range [start, end) or one exact timestamp, then pass the cursor to one of two parsers:
 * parser fills event, location and network info, while parser_upload fills only event fields. The
 * timestamp column is what later updates, deletes and lookups match on.
 */
package com.telnonix.exception;

import android.database.Cursor;
import android.util.Log;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;

import java.util.ArrayList;
import java.util.List;

public class ExceptionEventDao {

    /**
     * Obtained from DBTemplate.getInstance over DBopenHelper.getInstance in the constructor, not
     * opened per call; every method here runs its SQL through it.
     */
    private DBTemplate mTemplate;

    public ExceptionEventDao() {
        mTemplate = DBTemplate.getInstance(DBopenHelper.getInstance());
    }

    public void insert(ExceptionEventBean bean) {
        // The insert names no columns, so values bind by position and this order must match the
        // table's column order. The order is: timestamp; name, occurrence time and reason; six
        // location items; twenty-one network items; the current and last mobile network type ints;
        // then six event items from signal id to IP address. Adding or moving a column means
        // changing this array, the placeholder list and both parsers together.
        Object[] args = new Object[] {
                bean.mTimestamp, bean.getEventInfoItem(ExceptionEventBean.KEY_NAME),
                bean.getEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME),
                bean.getEventInfoItem(ExceptionEventBean.KEY_REASON), bean.getLocInfoItem(ExceptionEventBean.KEY_LONGITUDE),
                bean.getLocInfoItem(ExceptionEventBean.KEY_LATITUDE), bean.getLocInfoItem(ExceptionEventBean.KEY_LOC_TIME),
                bean.getLocInfoItem(ExceptionEventBean.KEY_ALTITUDE), bean.getLocInfoItem(ExceptionEventBean.KEY_SPEED),
                bean.getLocInfoItem(ExceptionEventBean.KEY_ACCURACY), bean.getNetInfoItem(ExceptionEventBean.KEY_NETWORK_TYPE),
                bean.getNetInfoItem(ExceptionEventBean.KEY_MOBILE_NETWORK_TYPE), bean.getNetInfoItem(ExceptionEventBean.KEY_MCC), 
                bean.getNetInfoItem(ExceptionEventBean.KEY_MNC), bean.getNetInfoItem(ExceptionEventBean.KEY_SSID),
                bean.getNetInfoItem(ExceptionEventBean.KEY_BSSID), bean.getNetInfoItem(ExceptionEventBean.KEY_WIFI_STRENGTH),
                bean.getNetInfoItem(ExceptionEventBean.KEY_SID), bean.getNetInfoItem(ExceptionEventBean.KEY_NID),
                bean.getNetInfoItem(ExceptionEventBean.KEY_BID), bean.getNetInfoItem(ExceptionEventBean.KEY_ECIO),
                bean.getNetInfoItem(ExceptionEventBean.KEY_SNR), bean.getNetInfoItem(ExceptionEventBean.KEY_LAC),
                bean.getNetInfoItem(ExceptionEventBean.KEY_CI), bean.getNetInfoItem(ExceptionEventBean.KEY_SIGNAL_STRENGTH),
                bean.getNetInfoItem(ExceptionEventBean.KEY_L_TAC), bean.getNetInfoItem(ExceptionEventBean.KEY_L_ENBID),
                bean.getNetInfoItem(ExceptionEventBean.KEY_L_CELLID), bean.getNetInfoItem(ExceptionEventBean.KEY_L_PCI),
                bean.getNetInfoItem(ExceptionEventBean.KEY_L_RSRP), bean.getNetInfoItem(ExceptionEventBean.KEY_L_TA),
                bean.mCurrentMobileNetworkType, bean.mLastMobileNetworkType, bean.getEventInfoItem(ExceptionEventBean.KEY_SIGNAL_ID),
                bean.getEventInfoItem(ExceptionEventBean.KEY_START_TIME), bean.getEventInfoItem(ExceptionEventBean.KEY_END_TIME),
                bean.getEventInfoItem(ExceptionEventBean.KEY_DURATION), bean.getEventInfoItem(ExceptionEventBean.KEY_URL),
                bean.getEventInfoItem(ExceptionEventBean.KEY_IPADDR)
        };
        String sql = "insert into new_exception_event values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        mTemplate.execute(sql, args);
    }

    /**
     * Sets end_time and duration on every row whose timestamp equals the argument; if none match,
     * nothing changes. The args follow placeholder order: end, duration, then timestamp.
     */
    public void update(long timestamp,String end,String duration) {
        String sql = "update new_exception_event set end_time = ? , duration = ? where timestamp = ?";
        Object[] args = new Object[]{
             end,duration,timestamp   
        };
        mTemplate.execute(sql, args);
    }

    /**
     * Removes every row with exactly this timestamp. The long is joined into the SQL text, so no
     * bind args are passed.
     */
    public void delete_invalid(long timestamp) {
        String sql = "delete from new_exception_event where timestamp = "+timestamp;
        mTemplate.execute(sql, null);
    }

    /**
     * Deletes the half-open range, start inclusive and end exclusive. Clearing [1000, 2000) and
     * then [2000, 3000) therefore touches a row at 2000 only once.
     */
    public void clear(long start, long end) {
        String sql = "delete from new_exception_event where timestamp >= " + start + " and timestamp < " + end;
        mTemplate.execute(sql, null);
    }

    /**
     * Returns full beans for [start, end), newest first, built by parser.
     */
    public ArrayList<ExceptionEventBean> query(long start, long end) {
        String sql = "select * from new_exception_event where timestamp >= " + start + " and timestamp < " + end
                + " order by timestamp desc";
        return (ArrayList<ExceptionEventBean>) mTemplate.query(sql, parser);
    }
    
    /**
     * Uses the same range and order as query, but parser_upload fills only the timestamp and
     * event-info items. Location info, network info and the two network-type ints are left unset.
     */
    public ArrayList<ExceptionEventBean> query_upload(long start, long end) {
        String sql = "select * from new_exception_event where timestamp >= " + start + " and timestamp < " + end
                + " order by timestamp desc";
        return (ArrayList<ExceptionEventBean>) mTemplate.query(sql, parser_upload);
    }
    
    /**
     * Counts rows by parsing each one into a bean and taking the list size; a null list from the
     * template yields 0. Example: rows at 100, 200 and 300 with start 100 and end 300 give 2,
     * because 300 is excluded.
     */
    public int queryTodayEvent(long start, long end) {
        int result = 0;
        String sql = "select * from new_exception_event where timestamp >= " + start + " and timestamp < " + end;
        ArrayList<ExceptionEventBean> exceptionEventList = (ArrayList<ExceptionEventBean>)mTemplate.query(sql, parser);
        if (null == exceptionEventList) {
            result = 0;
        } else {
            Log.v("ExceptionEventDao", "queryTodayEvent length is:" + exceptionEventList.size());
            result = exceptionEventList.size();
        }
        return result;
    }

    /**
     * Returns every row whose timestamp equals the argument, so more than one bean can come back
     * if events share a timestamp; it is null only when the template returns null.
     */
    public ArrayList<ExceptionEventBean> queryEvent(long timestamp) {
        ArrayList<ExceptionEventBean> result = null;
        String sql = "select * from new_exception_event where timestamp = " + timestamp;
        result = (ArrayList<ExceptionEventBean>)mTemplate.query(sql, parser);
        if (null == result) {
            result = null;
        } else {
            result = result;
        }
        return result;
    }

    /**
     * Reads columns by name, unlike insert, which writes by position. Indexes are looked up once
     * before the loop. Event, location and network columns all go into the bean's three maps as
     * strings; only timestamp is read as long and the two network-type columns as int.
     */
    private DBTemplate.Parser<ExceptionEventBean> parser = new DBTemplate.Parser<ExceptionEventBean>() {
        @Override
        public List<ExceptionEventBean> parse(Cursor cursor) {
            List<ExceptionEventBean> list = new ArrayList<ExceptionEventBean>();
            // getColumnIndex returns -1 for a name absent from the result. Every query here
            // selects *, so these names must match the table's column names.
            int timestamp_index = cursor.getColumnIndex("timestamp");

            int name_index = cursor.getColumnIndex("name");
            int occurrence_time_index = cursor.getColumnIndex("occurrence_time");
            int reason_index = cursor.getColumnIndex("reason");

            int longitude_index = cursor.getColumnIndex("longitude");
            int latitude_index = cursor.getColumnIndex("latitude");
            int time_index = cursor.getColumnIndex("loc_time");
            int altitude_index = cursor.getColumnIndex("altitude");
            int speed_index = cursor.getColumnIndex("speed");
            int accuracy_index = cursor.getColumnIndex("accuracy");

            int network_type_index = cursor.getColumnIndex("network_type");
            int mobile_network_type_index = cursor.getColumnIndex("mobile_network_type");
            int mcc_index = cursor.getColumnIndex("mcc");
            int mnc_index = cursor.getColumnIndex("mnc");
            int ssid_index = cursor.getColumnIndex("ssid");
            int bssid_index = cursor.getColumnIndex("bssid");
            int wifi_strength_index = cursor.getColumnIndex("wifi_strength");

            int sid_index = cursor.getColumnIndex("sid");
            int nid_index = cursor.getColumnIndex("nid");
            int bid_index = cursor.getColumnIndex("bid");
            int ecio_index = cursor.getColumnIndex("ecio");
            int snr_index = cursor.getColumnIndex("snr");

            int lac_index = cursor.getColumnIndex("lac");
            int ci_index = cursor.getColumnIndex("ci");
            int signal_strength_index = cursor.getColumnIndex("signal_strength");

            int l_tac_index = cursor.getColumnIndex("l_tac");
            int l_enbid_index = cursor.getColumnIndex("l_enbid");
            int l_cellid_index = cursor.getColumnIndex("l_cellid");
            int l_pci_index = cursor.getColumnIndex("l_pci");
            int l_rsrp_index = cursor.getColumnIndex("l_rsrp");
            int l_ta_index = cursor.getColumnIndex("l_ta");
            
            int event_signal_id_index = cursor.getColumnIndex("signal_id");
            int event_start_time_index = cursor.getColumnIndex("start_time");
            int event_end_time_index = cursor.getColumnIndex("end_time");
            int event_duration_index = cursor.getColumnIndex("duration");
            int event_url_index = cursor.getColumnIndex("url");
            int event_ipaddr_index = cursor.getColumnIndex("ipaddr");

            int current_mobile_net_type_index = cursor.getColumnIndex("current_mobile_net_type");
            int last_mobile_net_type_index = cursor.getColumnIndex("last_mobile_net_type");

            if (cursor != null) {
                // moveToNext starts before the first row, so each row is visited once. An empty
                // result gives an empty list, not null.
                while (cursor.moveToNext()) {
                    ExceptionEventBean bean = new ExceptionEventBean();
                    // Read as long, matching the long that update, delete_invalid and queryEvent
                    // compare against.
                    bean.mTimestamp = cursor.getLong(timestamp_index);

                    bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, cursor.getString(name_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, cursor.getString(occurrence_time_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, cursor.getString(reason_index));

                    bean.putLocInfoItem(ExceptionEventBean.KEY_LONGITUDE, cursor.getString(longitude_index));
                    bean.putLocInfoItem(ExceptionEventBean.KEY_LATITUDE, cursor.getString(latitude_index));
                    bean.putLocInfoItem(ExceptionEventBean.KEY_LOC_TIME, cursor.getString(time_index));
                    bean.putLocInfoItem(ExceptionEventBean.KEY_ALTITUDE, cursor.getString(altitude_index));
                    bean.putLocInfoItem(ExceptionEventBean.KEY_SPEED, cursor.getString(speed_index));
                    bean.putLocInfoItem(ExceptionEventBean.KEY_ACCURACY, cursor.getString(accuracy_index));

                    bean.putNetInfoItem(ExceptionEventBean.KEY_NETWORK_TYPE, cursor.getString(network_type_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_MOBILE_NETWORK_TYPE, cursor.getString(mobile_network_type_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_MCC, cursor.getString(mcc_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_MNC, cursor.getString(mnc_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_SSID, cursor.getString(ssid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_BSSID, cursor.getString(bssid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_WIFI_STRENGTH, cursor.getString(wifi_strength_index));

                    bean.putNetInfoItem(ExceptionEventBean.KEY_SID, cursor.getString(sid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_NID, cursor.getString(nid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_BID, cursor.getString(bid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_ECIO, cursor.getString(ecio_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_SNR, cursor.getString(snr_index));

                    bean.putNetInfoItem(ExceptionEventBean.KEY_LAC, cursor.getString(lac_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_CI, cursor.getString(ci_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_SIGNAL_STRENGTH, cursor.getString(signal_strength_index));

                    bean.putNetInfoItem(ExceptionEventBean.KEY_L_TAC, cursor.getString(l_tac_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_L_ENBID, cursor.getString(l_enbid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_L_CELLID, cursor.getString(l_cellid_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_L_PCI, cursor.getString(l_pci_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_L_RSRP, cursor.getString(l_rsrp_index));
                    bean.putNetInfoItem(ExceptionEventBean.KEY_L_TA, cursor.getString(l_ta_index));
                    
                    bean.putEventInfoItem(ExceptionEventBean.KEY_SIGNAL_ID, cursor.getString(event_signal_id_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_START_TIME, cursor.getString(event_start_time_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_END_TIME, cursor.getString(event_end_time_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_DURATION, cursor.getString(event_duration_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_URL, cursor.getString(event_url_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_IPADDR, cursor.getString(event_ipaddr_index));
                    

                    // Read as int, the same values insert took from the bean's two type fields.
                    bean.mCurrentMobileNetworkType = cursor.getInt(current_mobile_net_type_index);
                    bean.mLastMobileNetworkType = cursor.getInt(last_mobile_net_type_index);

                    list.add(bean);
                }
            }

            return list;
        }

    };
    
    /**
     * Narrow parser for query_upload. Each bean gets the timestamp plus name, reason, occurrence
     * time, signal id, start and end time, duration, URL and IP address; every other item stays
     * unset.
     */
    private DBTemplate.Parser<ExceptionEventBean> parser_upload = new DBTemplate.Parser<ExceptionEventBean>() {
        @Override
        public List<ExceptionEventBean> parse(Cursor cursor) {
            List<ExceptionEventBean> list = new ArrayList<ExceptionEventBean>();
            int timestamp_index = cursor.getColumnIndex("timestamp");

            int name_index = cursor.getColumnIndex("name");
            int reason_index = cursor.getColumnIndex("reason");
            int occurrence_time_index = cursor.getColumnIndex("occurrence_time");
            
            int event_signal_id_index = cursor.getColumnIndex("signal_id");
            int event_start_time_index = cursor.getColumnIndex("start_time");
            int event_end_time_index = cursor.getColumnIndex("end_time");
            int event_duration_index = cursor.getColumnIndex("duration");
            int event_url_index = cursor.getColumnIndex("url");
            int event_ipaddr_index = cursor.getColumnIndex("ipaddr");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ExceptionEventBean bean = new ExceptionEventBean();
                    bean.mTimestamp = cursor.getLong(timestamp_index);

                    bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, cursor.getString(name_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, cursor.getString(reason_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, cursor.getString(occurrence_time_index));
                    
                    bean.putEventInfoItem(ExceptionEventBean.KEY_SIGNAL_ID, cursor.getString(event_signal_id_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_START_TIME, cursor.getString(event_start_time_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_END_TIME, cursor.getString(event_end_time_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_DURATION, cursor.getString(event_duration_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_URL, cursor.getString(event_url_index));
                    bean.putEventInfoItem(ExceptionEventBean.KEY_IPADDR, cursor.getString(event_ipaddr_index));
                    
                    list.add(bean);
                }
            }

            return list;
        }

    };

}
