/*
 * Volley request whose body is the stored string run through the owning BusinessManagementDao's
 * encodeBody. Tag, method, URL and listeners pass unchanged to XmlRequest.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class BodyRequest extends XmlRequest {
    final String body;
    final BusinessManagementDao owner;

    BodyRequest(final BusinessManagementDao owner, final String tag, final int method, final String url, final Response.Listener<String> listener,
                final Response.ErrorListener errorListener, final String body) {
        super(tag, method, url, listener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
