/*
 * Volley error listener for loadLink. It keeps the cache key, callback and error bean so that the
 * limiter's follow-up callback can retry or report the error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class WapUrlErrorListener implements Response.ErrorListener {
    final WapUrlDao dao;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    WapUrlErrorListener(WapUrlDao dao, String cacheKey, ResultCallback callback,
            ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // There is no body on a transport error, so an empty response is passed. The code must
        // match the one loadLink records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_430_008_001_001", "", new WapUrlErrorCallback(this));
    }
}
