package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.ResponseListeners;

class SyleFenNewRequest extends HttpHelper.XmlRequest {
    final SyleFenWhereDao dao;
    final String body;

    SyleFenNewRequest(SyleFenWhereDao dao, String tag, int method, String url, ResponseListeners.ResponseListener listener, ResponseListeners.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
