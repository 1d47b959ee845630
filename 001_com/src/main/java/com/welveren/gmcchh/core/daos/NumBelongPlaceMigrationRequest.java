/*
 * Volley POST request for the query. Its body is the caller's raw string, which is encoded through
 * the owning DAO only when Volley asks for the bytes.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class NumBelongPlaceMigrationRequest extends XmlRequest {

    final NumBelongPlaceMigrationDao owner;
    final String body;

    NumBelongPlaceMigrationRequest(NumBelongPlaceMigrationDao self,
                                   String tag, int method, String url, Response.Listener<String> success, Response.ErrorListener failure,
                                   String body) {
        super(tag, method, url, success, failure);
        owner = self;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoding runs on each getBody call rather than once in the constructor.
        return owner.encodeBody(body);
    }

}
