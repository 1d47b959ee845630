/*
 * Reacts to a failed user-info request by asking the repeat-call limiter, under the user-info
 * service code, whether to retry. It keeps the original relogin flag, keyword and callback for
 * that retry.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class LoginUserErrorListener implements Response.ErrorListener {
    final LoginUserBeanDao dao;

    final boolean forceRelogin;

    final String userKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    LoginUserErrorListener(LoginUserBeanDao dao, boolean forceRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRelogin = forceRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No response exists here, so an empty string is passed.
        dao.repeatCallLimiter.guardCall("GMCCAPP_000_000_001_001", "", new LoginUserErrorCallback(this));
    }
}
