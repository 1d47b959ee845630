/*
 * A request whose body comes from handing the stored body string to the owning LoginUserBeanDao's
 * encodeBody, so the bytes sent are whatever that encoding yields.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

final class BodyRequest3 extends XmlRequest {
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
        // The encoding runs each time the body is requested, not once in the constructor.
        return dao.encodeBody(body);
    }
}
