/*
 * Sends the order-info request through XmlRequest, leaving the body to the owning
 * RegisteredAoeDao: getBody asks its encodeBody for bytes built from the stored requestKey
 * whenever the body is read.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class OrderInfoRequest extends XmlRequest {
    OrderInfoRequest(
        RegisteredAoeDao owner,
        String keyHint,
        int method,
        String url,
        Response.Listener listener,
        Response.ErrorListener errorListener,
        String requestKey
    ) {
        super(keyHint, method, url, listener, errorListener);
        this.dao = owner;
        this.requestKey = requestKey;
    }

    final RegisteredAoeDao dao;
    final String requestKey;

    @Override
    public byte[] getBody() throws AuthFailureError {
        return this.dao.encodeBody(this.requestKey);
    }
}
