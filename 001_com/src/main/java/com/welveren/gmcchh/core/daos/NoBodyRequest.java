package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

/**
 * A request sent without a body. The owner reference is only kept.
 */
class NoBodyRequest extends DaoSupport.BaseRequest {

    final MyPackageDao owner;

    NoBodyRequest(MyPackageDao owner, String dao, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(dao, method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body means the request carries no payload.
        return null;
    }
}
