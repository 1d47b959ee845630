/*
 * Configures a CommonDao for one service code under the serv/ prefix and turns its JSON reply into
 * a StringHolderBean holding the desc field. It registers itself as its own cache store, whose
 * read returns null and whose write keeps nothing, so it never supplies a cached value.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.StringHolderBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionDao2 extends CommonDao implements CommonDao.CacheStore {

    public DescriptionDao2() {
        super();
        url = "GMCCAPP_430_011_001_002";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        cacheKey = "";
        requiresErrorHandler = false;
        setCacheStore(this);
    }

    @Override
    public void writeCache(String data) {

    }

    @Override
    public String readCache() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseDesc(response);
    }

    /**
     * If the reply is not JSON or lacks desc, the exception is printed and the empty bean is still
     * returned with no value set.
     */
    protected StringHolderBean parseDesc(String response) {
        StringHolderBean result = new StringHolderBean();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            final String desc = jsonRoot.getString("desc");
            result.setValue(desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
