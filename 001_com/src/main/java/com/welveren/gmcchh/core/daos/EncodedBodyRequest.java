/*
 * Keeps the raw body string and defers to FlowShareDao.encodeBody each time the request reads its
 * body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class EncodedBodyRequest extends XmlRequest {

    final FlowShareDao dao;

    final String body;

    EncodedBodyRequest(FlowShareDao dao, String tag, int method, String url, Response.Listener listener,
                       Response.ErrorListener fallback, String data) {
        super(tag, method, url, listener, fallback);
        this.dao = dao;
        this.body = data;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is encoded on demand, not when the request is built.
        return this.dao.encodeBody(this.body);
    }
}
