/*
 * Handles a transport failure of the preferential-returns request by calling the owner's
 * repeatCallLimiter.guardCall under GMCCAPP_410_001_001_001 with an empty response. The
 * FallbackResultListener built here reads this listener's fields to decide between reissuing
 * loadPreferentialReturns and reporting errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class FallbackErrorListener2 implements Response.ErrorListener {
    /**
     * These values are kept only so the retry can repeat the original call with the same
     * arguments.
     */
    final boolean fromCache;
    final boolean forceRefresh;
    final String url;
    final ResultCallback callback;
    final ErrorBean errorBean;
    final PreferentialReturnDao owner;

    FallbackErrorListener2(PreferentialReturnDao owner, boolean forceRefresh, boolean fromCache, String url, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.fromCache = fromCache;
        this.url = url;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_001_001_001", "", new FallbackResultListener(this));
    }
}
