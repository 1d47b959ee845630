package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.ResponseListeners;

class SyleFenCityRequest extends HttpHelper.XmlRequest {
    final SyleFenCityDao2 dao;
    final String body;

    SyleFenCityRequest(SyleFenCityDao2 dao, String tag, int method, String url, ResponseListeners.ResponseListener listener, ResponseListeners.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
