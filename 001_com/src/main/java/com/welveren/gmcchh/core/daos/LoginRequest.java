/*
 * Login request whose body is the password, encoded by PasswordAuthDao.encodeBody when Volley asks
 * for the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class LoginRequest extends XmlRequest {
    final PasswordAuthDao dao;

    final String password;

    LoginRequest(PasswordAuthDao dao, String tag, int method, String url,
                         Response.Listener listener, Response.ErrorListener errorListener, String password) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.password = password;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The password stays in plain form in this object until this call encodes it.
        return dao.encodeBody(password);
    }
}
