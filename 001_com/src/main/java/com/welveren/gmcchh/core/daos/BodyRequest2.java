/*
 * Volley request for DoubleShortInquiryDao whose body is the stored string run through the owner's
 * encodeBody, so encoding happens only when Volley asks for the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import app.net.XmlRequest;

class BodyRequest2 extends XmlRequest {
    final DoubleShortInquiryDao owner;

    BodyRequest2(DoubleShortInquiryDao owner, String tag, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(tag, method, url, responseListener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    final String body;

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Each call encodes the same stored string again.
        return owner.encodeBody(body);
    }
}
