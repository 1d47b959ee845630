/*
 * Volley error listener for the link request. It keeps the original loadUrl arguments so that the
 * limiter's follow-up callback can retry with them or report the error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class LinkErrorListener implements Response.ErrorListener {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final ResultCallback callback;
    final ErrorBean errorBean;

    LinkErrorListener(WapUrlDao dao, String cacheKey, String productId,
            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A transport error has no body, so an empty response is passed. The code must match the
        // one loadUrl records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_305_004_001_001", "", new LinkErrorCallback(this));
    }
}
