/*
 * Volley error listener for the share load that holds every argument of the original call, so a
 * failed request can either be reissued unchanged or turned into an error report.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ShareErrorListener implements Response.ErrorListener {
    final ShareDao dao;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;
    final boolean forceRefresh;
    final boolean loadCache;

    ShareErrorListener(ShareDao dao, boolean forceRefresh, boolean loadCache, String cacheKey, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.loadCache = loadCache;
        this.cacheKey = cacheKey;
        this.callback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // An empty response string goes to the guard, and ShareErrorCallback reads this listener's
        // fields to reload or fail.
        dao.repeatCallLimiter.guardCall("GMCCAPP_307_003_001_001", "", new ShareErrorCallback(this));
    }
}
