/*
 * Handles transport errors for loadUnregisteredAoe by asking the repeat-call limiter under the
 * same service id; the saved retry flag, params, callback and ErrorBean let
 * UnregisteredAoeErrorRetryCallback reload or report the error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * 未登录AOE发送错误监听
 *
 */
class UnregisteredAoeErrorListener implements Response.ErrorListener {
    final UnregisteredAoeDao dao;
    final boolean allowLoginRetry;
    final String params;
    final ResultCallback<String> callback;
    final ErrorBean error;

    UnregisteredAoeErrorListener(UnregisteredAoeDao dao,
            boolean allowLoginRetry, String params,
            ResultCallback<String> callback, ErrorBean error) {
        this.dao = dao;
        this.allowLoginRetry = allowLoginRetry;
        this.params = params;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // No reply body exists here, so an empty string is passed; the Volley error is ignored.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_404_003_001_001", "", new UnregisteredAoeErrorRetryCallback(this));
    }
}
