/*
 * Volley request that carries a caller-supplied string as its body. The owning
 * ProductAreaOptimizationUnsubscribeDao encodes that string when Volley asks for the body, not
 * when the request is built.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class BodyRequest4 extends XmlRequest {
    final ProductAreaOptimizationUnsubscribeDao dao;

    final String body;

    BodyRequest4(ProductAreaOptimizationUnsubscribeDao dao, String tag, int method,
                 String url, Response.Listener listener, Response.ErrorListener errorListener,
                 String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoding is delegated to the dao on each call, so the stored string stays raw until
        // then.
        return dao.encodeBody(body);
    }
}
