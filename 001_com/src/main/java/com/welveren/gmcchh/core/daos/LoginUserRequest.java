/*
 * POST request for the user-info service. Volley obtains its body from the dao's encodeBody
 * applied to the keyword when the request is sent.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class LoginUserRequest extends XmlRequest {
    final LoginUserBeanDao dao;

    final String userKey;

    LoginUserRequest(LoginUserBeanDao dao, String daoName, int method, String urlSpec, Response.Listener<String> listener, Response.ErrorListener errorListener, String userKey) {
        super(daoName, method, urlSpec, listener, errorListener);
        this.dao = dao;
        this.userKey = userKey;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(userKey);
    }
}
