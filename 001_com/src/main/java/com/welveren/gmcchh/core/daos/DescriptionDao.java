/*
 * Fetches a description from a fixed service identifier and returns only the response's desc field
 * as a string; the CacheStore it registers stores nothing and reads nothing.
 */
package com.welveren.gmcchh.core.daos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 获取说明的dao
 */
public class DescriptionDao extends CommonDao implements CommonDao.CacheStore {

    @Override
    protected Object parseResponse(String response) {
        return parseDescription(response);
    }

    /**
     * Turns caching off, sets the refresh flag and points the request at the serv/ prefix with a
     * fixed identifier.
     */
    public DescriptionDao() {
        this.cacheEnabled = false;
        this.needsRefresh = true;
        this.cacheKey = "";
        this.url = "GMCCAPP_520_003_001_010";
        this.urlPrefix = "serv/";
        // Registers itself as the store, so the base class gets the empty writeCache and the null
        // readCache below.
        setCacheStore(this);
    }

    protected String parseDescription(String response) {
        String resultStr = "";
        try {
            JSONObject resultJSON = new JSONObject(response);
            // A body that is not a JSON object, or has no desc key, throws here, and the method
            // returns the empty string instead of null.
            resultStr = resultJSON.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    @Override
    public void writeCache(String message) {
    }

    @Override
    public String readCache() {
        return null;
    }
}
