package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

class AltLinkErrorListener implements Response.ErrorListener {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final RequestSupport.ResultCallback callback;
    final ErrorBean errorBean;

    AltLinkErrorListener(WapUrlDao dao, String cacheKey, String productId,
            RequestSupport.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The guard gets an empty string because a network error has no body. The VolleyError is
        // not inspected.
        dao.authHelper.guardCall("GMCCAPP_312_001_001_001", "", new AltLinkErrorCallback(this));
    }
}
