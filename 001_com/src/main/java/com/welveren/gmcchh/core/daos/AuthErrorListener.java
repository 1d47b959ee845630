/*
 * Handles a failed Volley request made by EsCodeMigrationDao.loadEFun. It does not report the
 * failure at once. It passes the request's command and an empty response to the owner's
 * RepeatCallLimiter along with an AuthRetryCallback, which either repeats loadEFun with the same
 * arguments or reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 业务方法异常监听器
 */
class AuthErrorListener implements Response.ErrorListener {
    final EsCodeMigrationDao owner;
    /**
     * Kept so that a repeated load keeps the same permission for a session check.
     */
    final boolean allowRetry;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    AuthErrorListener(EsCodeMigrationDao owner, boolean allowRetry, String requestBody,
                      ResultCallback callback, ErrorBean error) {
        this.owner = owner;
        this.allowRetry = allowRetry;
        this.requestBody = requestBody;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.repeatCallLimiter.guardCall("GMCCAPP_403_003_001_002", "", new AuthRetryCallback(this));
    }
}
