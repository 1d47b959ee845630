/*
 * Volley request that carries a string body for ShortCoastDao; getBody passes the stored body to
 * the DAO's encodeBody, so the bytes are produced when Volley asks for the payload, not at
 * construction.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class PayloadRequest extends XmlRequest {
    final ShortCoastDao dao;
    final String body;

    PayloadRequest(ShortCoastDao dao, String tag, int method, String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }

}
