/*
 * Handles a failed package request for MyPackageDao. It ignores the VolleyError and passes an
 * empty body to the owner's limiter under the package service code, along with a
 * CacheRetryCallback that either repeats the query or decides whether to report errorBean; the
 * fields only carry the original call's arguments to that callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class CacheErrorListener implements Response.ErrorListener {

    final MyPackageDao owner;

    final boolean forceRefresh;

    final boolean fromCache;

    final String key;

    final ResultCallback callback;

    final ErrorBean errorBean;

    CacheErrorListener(MyPackageDao owner, boolean forceRefresh, boolean fromCache, String key, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.fromCache = fromCache;
        this.key = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.repeatCallLimiter.guardCall("GMCCAPP_406_002_001_001", "", new CacheRetryCallback(this));
    }
}
