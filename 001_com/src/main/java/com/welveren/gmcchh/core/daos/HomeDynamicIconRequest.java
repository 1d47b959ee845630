/*
 * POST request for the dynamic icon service; its body is built from the keyword by the dao's
 * encodeBody.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class HomeDynamicIconRequest extends XmlRequest {
    final HomeDynamicIconDao2 dao;

    final String userKey;

    HomeDynamicIconRequest(HomeDynamicIconDao2 dao, String daoName, int method, String urlSpec, Response.Listener<String> listener, Response.ErrorListener errorListener, String userKey) {
        super(daoName, method, urlSpec, listener, errorListener);
        this.dao = dao;
        this.userKey = userKey;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley calls getBody when it sends the request, so the body is encoded at send time, not
        // when the request is constructed.
        return dao.encodeBody(userKey);
    }
}
