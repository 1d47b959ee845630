package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

final class BodyRequest3 extends DaoSupport.XmlRequest {
    final LoginUserBeanDao dao;

    final String body;

    BodyRequest3(final LoginUserBeanDao dao, final String tag,
            final int method, final String url,
            final Response.Listener<String> listener,
            final Response.ErrorListener errorListener, final String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
