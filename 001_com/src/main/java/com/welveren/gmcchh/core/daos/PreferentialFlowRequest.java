/*
 * Volley request for the flow service whose body is the string given at construction, which is the
 * mobile number from loadPreferentialFlows; the owning DAO's encodeBody turns it into bytes each
 * time Volley asks for the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class PreferentialFlowRequest extends XmlRequest {

    final PreferentialFlowDao owner;
    final String body;

    PreferentialFlowRequest(PreferentialFlowDao owner, String tag, int method, String url, Response.Listener listener,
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
