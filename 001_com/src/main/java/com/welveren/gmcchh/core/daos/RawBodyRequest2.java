/*
 * Volley request tied to a PreferentialCodeSubmissionDao whose body is the string given at
 * construction; that DAO's encodeBody turns it into bytes each time Volley asks for the body,
 * while the tag, method, URL and listeners go to XmlRequest.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class RawBodyRequest2 extends XmlRequest {

    final PreferentialCodeSubmissionDao owner;
    final String body;

    RawBodyRequest2(PreferentialCodeSubmissionDao owner, String tag, int type, String url, Response.Listener listener,
                    Response.ErrorListener errorListener, String body) {
        super(tag, type, url, listener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
