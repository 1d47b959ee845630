/*
 * Volley error listener for the version-update request. It keeps the original call's arguments so
 * that the limiter's follow-up callback can retry with them or report the error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class VersionUpdateErrorListener implements Response.ErrorListener {
    final VersionUpdateDao service;
    final boolean forceUpdate;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    VersionUpdateErrorListener(VersionUpdateDao service, boolean forceUpdate,
            String cacheKey, ResultCallback callback, ErrorBean errorBean) {
        this.service = service;
        this.forceUpdate = forceUpdate;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An empty response is passed because a transport error carries no body. The code must
        // equal the one the version-update load records.
        service.repeatCallLimiter.guardCall("GMCCAPP_403_009_001_001", "", new VersionUpdateErrorCallback(this));
    }
}
