package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

class LinkErrorListener implements Response.ErrorListener {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final RequestSupport.ResultCallback callback;
    final ErrorBean errorBean;

    LinkErrorListener(WapUrlDao dao, String cacheKey, String productId,
            RequestSupport.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error carries no body, so an empty string goes to the guard under the same
        // service code as the success path.
        dao.authHelper.guardCall("GMCCAPP_305_004_001_001", "", new LinkErrorCallback(this));
    }
}
