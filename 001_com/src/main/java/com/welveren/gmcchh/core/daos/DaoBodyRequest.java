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

    DaoBodyRequest(BusinessManagementSubDao _dao, String s, int i, String s1, Response.Listener listener, 
            Response.ErrorListener errorlistener, String s2) {
        super(s, i, s1, listener, errorlistener);
        dao = _dao;
        body = s2;
    }

    /**
     * The stored body goes out through the DAO's encodeBody, so what is sent is that method's
     * output, not the raw string.
     */
    @Override
    public byte[] getBody()
        throws AuthFailureError
    {
        return dao.encodeBody(body);
    }
}
