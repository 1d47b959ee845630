/*
 * Volley error listener for the fee load that keeps the original call's arguments, so a failed
 * request can be handed to the repeat-call guard with an empty response.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ShortCoastErrorListener implements Response.ErrorListener {
    final ShortCoastDao dao;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;
    final boolean forceRefresh;
    final boolean loadCache;

    ShortCoastErrorListener(ShortCoastDao dao, boolean forceRefresh, boolean loadCache, String cacheKey, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.loadCache = loadCache;
        this.cacheKey = cacheKey;
        this.callback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The callback is built from this listener, which gives it the stored flags, key, callback
        // and error bean.
        dao.repeatCallLimiter.guardCall("GMCCAPP_407_004_001_002", "", new ShortMemberInfoRetryCallback(this));
    }

}
