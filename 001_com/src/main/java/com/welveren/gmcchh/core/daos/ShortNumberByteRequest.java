/*
 * A Volley request whose body is requestBody run through CreditsBeanMigrationDao.encodeBody when
 * getBody is called. The tag, method, URL and listeners go unchanged to XmlRequest.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class ShortNumberByteRequest extends XmlRequest {
    final CreditsBeanMigrationDao dao;
    final String requestBody;

    ShortNumberByteRequest(CreditsBeanMigrationDao dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String requestBody)
    {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError
    {
        return dao.encodeBody(requestBody);
    }
}
