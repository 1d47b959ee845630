/*
 * Volley request whose body is the given string run through BusinessManagementSubDao.encodeBody
 * each time Volley asks for it, so the dao decides how the body is encoded.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * 带有请求体的请求
 */
class DaoBodyRequest extends XmlRequest {
    final BusinessManagementSubDao dao;
    final String body;

    DaoBodyRequest(BusinessManagementSubDao dao, String tag, int method, String url, Response.Listener listener, 
            Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody()
        throws AuthFailureError
    {
        return dao.encodeBody(body);
    }
}
