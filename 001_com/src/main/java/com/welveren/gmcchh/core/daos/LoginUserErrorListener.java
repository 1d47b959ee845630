package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * Handles transport failures of the login call. The VolleyError is ignored, and guardCall receives
 * an empty response.
 */
class LoginUserErrorListener implements Response.ErrorListener {
    final LoginUserBeanDao dao;

    final boolean forceRelogin;

    final String userKey;

    final RequestDao.ResultCallback callback;

    final ErrorBean errorBean;

    LoginUserErrorListener(LoginUserBeanDao dao, boolean forceRelogin, String userKey, RequestDao.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRelogin = forceRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dao.authHelper.guardCall("GMCCAPP_000_000_001_001", "", new LoginUserErrorCallback(this));
    }
}
