/*
 * Uses the same deferred body encoding as RawBodyRequest, but the owner is typed as BaseDao, so
 * any DAO can use it. getBody returns owner.encodeBody(body): the text encoded with the current
 * login name, as UTF-8 bytes.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * POST whose String body is encoded by the owning DAO
 */
class SignedBodyRequest extends XmlRequest {
    final BaseDao owner;
    final String body;
    SignedBodyRequest(BaseDao owner, String tag, int method, String url,
                      Response.Listener<String> listener,
                      Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
