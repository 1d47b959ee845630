/*
 * Fetches a service description by setting CommonDao's fields in an instance initializer and
 * reducing each response to its desc string. The cache store it registers keeps nothing:
 * writeCache drops the text and readCache returns null.
 */
package com.welveren.gmcchh.core.daos;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDescriptionDao extends CommonDao implements CommonDao.CacheStore {

    {
        url = "GMCCAPP_420_005_001_001";
        urlPrefix = "serv/";
        cacheEnabled = false;
        needsRefresh = true;
        // Registers this object as the store, so the empty writeCache and readCache below are the
        // ones CommonDao is handed.
        setCacheStore(this);
    }

    @Override
    protected Object parseResponse(String response) {
        return parseDesc(response);
    }

    @Override
    public void writeCache(String res) {
    }

    @Override
    public String readCache() {
        return null;
    }


    /**
     * Returns the desc field, or an empty string when the text is not a JSON object or has no desc
     * key; for example {result:000} without desc gives an empty string.
     */
    protected String parseDesc(String json) {
        String desc = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("desc"))
                desc = jsonObject.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return desc;
    }
}
