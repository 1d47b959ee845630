/*
 * Volley request whose POST body is built on demand by dao.encodeBody from the dao's cacheKey,
 * rather than from a body passed to the constructor.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

 class ByteBodyRequest extends XmlRequest {
    final CommonDao dao;

    ByteBodyRequest(CommonDao dao, String tag, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(tag, method, url, responseListener, errorListener);
        this.dao = dao;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return this.dao.encodeBody(this.dao.cacheKey);
    }
}
