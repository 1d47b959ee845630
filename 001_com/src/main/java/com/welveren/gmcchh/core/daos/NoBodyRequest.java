/*
 * Package request that sends no body: getBody returns null, so Volley writes no body, while the
 * DAO name, method, URL and listeners go to XmlRequest.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class NoBodyRequest extends XmlRequest {

    final MyPackageDao owner;

    NoBodyRequest(MyPackageDao owner, String dao, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(dao, method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return null;
    }
}
