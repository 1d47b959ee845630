/*
 * Request for PreferentialReturnDao that keeps its body as a string and encodes it with the
 * owner's encodeBody each time Volley asks for the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class SignedBodyRequest2 extends XmlRequest {
    final String body;
    final PreferentialReturnDao owner;

    SignedBodyRequest2(PreferentialReturnDao owner, String tag, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(tag, method, url, responseListener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
