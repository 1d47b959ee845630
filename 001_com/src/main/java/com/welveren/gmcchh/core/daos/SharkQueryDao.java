/*
 * Parses the draw record query into a SharkQueryBean holding the caller's own records and a list
 * of all records. Times are reformatted from packed digits, and mobile numbers in the all-records
 * list are partly masked before they reach the bean. The constructor sets cacheEnabled and the
 * command_shark_query cacheTable and registers this object as its cache store.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SharkQueryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharkQueryDao extends CommonDao implements CommonDao.CacheStore {
    @Override
    public void writeCache(String response) {
    }

    @Override
    public String readCache() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseSharkQuery(response);
    }

    public SharkQueryDao() {
        this.url = "GMCCAPP_420_003_001_004";
        this.urlPrefix = "local/";
        this.cacheEnabled = true;
        this.needsRefresh = true;
        this.cacheTable = "command_shark_query";
        setCacheStore(this);
    }

    protected SharkQueryBean parseSharkQuery(String response) {
        SharkQueryBean sharkQueryBean = null;
        try {
            // The bean is created first, so invalid JSON returns an empty bean with neither list
            // set.
            sharkQueryBean = new SharkQueryBean();
            JSONObject jsonObject = new JSONObject(response);
            // Both lists are built locally and attached only after both arrays are read; a missing
            // key in any record throws, and then neither list reaches the bean.
            ArrayList<SharkQueryBean.MyRecordsBean> myRecordsList = new ArrayList<SharkQueryBean.MyRecordsBean>();
            ArrayList<SharkQueryBean.AllRecordsBean> allRecordsList = new ArrayList<SharkQueryBean.AllRecordsBean>();

            if (jsonObject.has("myRecords")) {
                JSONArray myRecordsArray = jsonObject.getJSONArray("myRecords");
                for (int i = 0; i < myRecordsArray.length(); i++) {
                    SharkQueryBean.MyRecordsBean myRecordsBean = sharkQueryBean.new MyRecordsBean();
                    JSONObject myRecordsObj = myRecordsArray.getJSONObject(i);
                    // A run of fourteen digits is split into 4-2-2-2-2-2 groups, e.g.
                    // 12345678901234 becomes 1234-56-78 90:12:34; text with no such run is left
                    // unchanged.
                    final String createTime = myRecordsObj.getString("createTime").replaceAll("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})", "$1-$2-$3 $4:$5:$6");
                    final String prizeName = myRecordsObj.getString("prizeName");
                    myRecordsBean.setCreateTime(createTime);
                    myRecordsBean.setPrizeName(prizeName);
                    myRecordsList.add(myRecordsBean);
                }
            }
            if (jsonObject.has("allRecords")) {
                JSONArray allRecordsArray = jsonObject.getJSONArray("allRecords");
                for (int i = 0; i < allRecordsArray.length(); i++) {
                    SharkQueryBean.AllRecordsBean allRecordsBean = sharkQueryBean.new AllRecordsBean();
                    JSONObject allRecordsObj = allRecordsArray.getJSONObject(i);
                    final String createTime = allRecordsObj.getString("createTime").replaceAll("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})", "$1-$2-$3 $4:$5:$6");
                    final String prizeName = allRecordsObj.getString("prizeName");
                    String mobileNumber = allRecordsObj.getString("mobileNumber");

                    // Mask digits 4 to 7 of the mobile number
                    if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() > 7) {
                        StringBuilder sb = new StringBuilder(mobileNumber);
                        sb.replace(0, 3, mobileNumber.substring(0, 3));
                        // Positions 3 to 6 become four asterisks, e.g. 12345678901 becomes
                        // 123****8901; numbers of seven characters or fewer are stored unmasked.
                        sb.replace(3, 7, "****");
                        // Copies back the tail from index 7, so the result keeps the original
                        // length.
                        sb.replace(7, mobileNumber.length(), mobileNumber.substring(7, mobileNumber.length()));
                        mobileNumber = sb.toString();
                    }

                    allRecordsBean.setCreateTime(createTime);
                    allRecordsBean.setPrizeName(prizeName);
                    allRecordsBean.setMobileNumber(mobileNumber);
                    allRecordsList.add(allRecordsBean);
                }
            }
            // Lists are set even when their keys are absent, so a successful parse gives callers
            // empty lists rather than null.
            sharkQueryBean.setMyRecordsBeans(myRecordsList);
            sharkQueryBean.setAllRecordsBeans(allRecordsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharkQueryBean;
    }
}
