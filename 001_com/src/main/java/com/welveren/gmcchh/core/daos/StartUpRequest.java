/*
 * POST request for the start-page data whose body is the params string; getBody passes it to
 * StartUpDao.encodeBody whenever Volley asks for the payload.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

/**
 * Request
 *
 */
class StartUpRequest extends XmlRequest {
    final StartUpDao dao;
    final String body;

    StartUpRequest(StartUpDao dao, String tag, int method,
            String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
