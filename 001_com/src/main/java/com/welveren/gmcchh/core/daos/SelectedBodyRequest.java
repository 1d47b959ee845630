/*
 * Volley request for the selected-business call. Each time Volley asks for the body, it is
 * produced by the owner's encodeBody, and everything else passes to XmlRequest.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class SelectedBodyRequest extends XmlRequest {
    final String body;
    final BusinessManagementDao owner;

    SelectedBodyRequest(BusinessManagementDao owner, String tag, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return this.owner.encodeBody(this.body);
    }
}
