/*
 * Volley error listener for the business-type load. It holds the load's flags, cache key, callback
 * and shared errorBean so that TagErrorCallback can start the same load again; the VolleyError
 * itself is not looked at.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class TagErrorListener implements Response.ErrorListener {
    final boolean allowRelogin;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;
    final BusinessManagementDao owner;
    final boolean forceNetwork;

    TagErrorListener(final BusinessManagementDao owner, final boolean forceNetwork, final boolean allowRelogin, final String cacheKey, final ResultCallback callback,
                     final ErrorBean errorBean) {
        this.owner = owner;
        this.forceNetwork = forceNetwork;
        this.allowRelogin = allowRelogin;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures go through the same repeatCallLimiter with an empty body. TagErrorCallback
        // then either reloads or reports errorBean.
        this.owner.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_007", "", new TagErrorCallback(this));
    }
}
