/*
 * Volley error listener for loadEsCodeMigration. It captures the request arguments and ErrorBean
 * so that, after a network error, the limiter's verdict can either repeat the load or report
 * failure through EsCodeErrorCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

final class EsCodeErrorListener implements Response.ErrorListener {
    final EsCodeMigrationDao dao;

    final boolean allowRetry;

    final String phone;

    final ResultCallback callback;

    final ErrorBean errorBean;

    EsCodeErrorListener(
            final EsCodeMigrationDao dao,
            final boolean allowRetry, final String phone,
            final ResultCallback callback,
            final ErrorBean errorBean) {
        this.dao = dao;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Uses the same service code that loadEsCodeMigration records before sending. The response
        // is empty because no body arrived.
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_003_001_001", "", new EsCodeErrorCallback(
                EsCodeErrorListener.this));
    }
}
