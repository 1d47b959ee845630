/*
 * Volley error listener for the password login request. It keeps the login arguments so the
 * request can be rebuilt, and it routes each network error through the dao's repeat-call limiter
 * under the login service code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class LoginErrorListener implements Response.ErrorListener {
    final PasswordAuthDao dao;
    final boolean needRelogin;
    final String password;
    final ResultCallback callback;
    final ErrorBean errorBean;

    LoginErrorListener(PasswordAuthDao dao, boolean needRelogin, String password,
                       ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.needRelogin = needRelogin;
        this.password = password;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An empty message is passed because no response body exists, and LoginErrorCallback never
        // reads it.
        dao.repeatCallLimiter.guardCall("GMCCAPP_307_001_001_001", "",
                new LoginErrorCallback(this));
    }
}
