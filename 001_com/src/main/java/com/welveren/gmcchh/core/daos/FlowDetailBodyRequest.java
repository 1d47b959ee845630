/*
 * Volley request for FlowDetailByFlowDao whose body is the stored requestParam string, run through
 * the owner's encodeBody each time Volley asks for it.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import app.net.XmlRequest;

class FlowDetailBodyRequest extends XmlRequest {
    final FlowDetailByFlowDao owner;

    FlowDetailBodyRequest(FlowDetailByFlowDao owner, String tag, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(tag, method, url, responseListener, errorListener);
        this.owner = owner;
        // The string stays unencoded until getBody is called.
        this.body = body;
    }

    final String body;

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
