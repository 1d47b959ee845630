/*
 * Volley error listener for AdvertisementDao. It passes the failure to the owner's
 * repeatCallLimiter under the owner's requestCode with an empty response, and a DaoRetryCallback
 * built on this handler receives the outcome.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.ResultCallback;

class FallbackErrorHandler implements Response.ErrorListener {
    final AdvertisementDao owner;

    /**
     * The stored values are the original call's arguments, reachable by DaoRetryCallback through
     * its reference to this handler.
     */
    FallbackErrorHandler(AdvertisementDao owner, boolean refresh, boolean useCache, String requestParam, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.refresh = refresh;
        this.useCache = useCache;
        this.requestParam = requestParam;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    final boolean refresh;
    final boolean useCache;
    final String requestParam;
    final ResultCallback callback;
    final ErrorBean errorBean;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.repeatCallLimiter.guardCall(owner.requestCode, "", new DaoRetryCallback(this));
    }
}
