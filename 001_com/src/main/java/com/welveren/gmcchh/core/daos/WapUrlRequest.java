package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

class WapUrlRequest extends RequestSupport.XmlRequest {
    final WapUrlDao dao;
    final String params;

    WapUrlRequest(WapUrlDao dao, String tag, int getOrPost, String url,
            Response.Listener<String> responseListener, Response.ErrorListener errorListener, String params) {
        super(tag, getOrPost, url, responseListener, errorListener);
        this.dao = dao;
        this.params = params;
    }

    /**
     * Encodes params through the DAO when the body is requested. For loadLink, params is the
     * cacheKey.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(params);
    }
}
