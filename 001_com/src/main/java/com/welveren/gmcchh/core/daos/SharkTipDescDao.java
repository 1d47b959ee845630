/*
 * Fetches a tip text with caching off and a cache store that keeps nothing, and maps each response
 * to the string under desc.
 */
package com.welveren.gmcchh.core.daos;

import org.json.JSONObject;

public class SharkTipDescDao extends CommonDao implements CommonDao.CacheStore {
    @Override
    public void writeCache(String response) {
    }

    @Override
    public String readCache() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseDesc(response);
    }

    public SharkTipDescDao() {
        this.url = "GMCCAPP_420_003_001_003";
        this.urlPrefix = "local/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
        setCacheStore(this);
    }

    protected String parseDesc(String response) {
        // The default survives any parse failure, so bad JSON or an absent desc returns an empty
        // string, not null.
        String desc = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            desc = jsonObject.getString("desc");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return desc;
    }
}
