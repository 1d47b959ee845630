package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

/**
 * Request
 *
 */
class StartUpRequest extends DaoSupport.XmlRequest {
    final StartUpDao dao;
    final String body;

    StartUpRequest(StartUpDao d, String tag, int method,
            String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = d;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is encoded by StartUpDao only when getBody is called.
        return dao.encodeBody(body);
    }
}
