/*
 * Volley error listener for the alternate-link request. It keeps the arguments of the original
 * loadAltUrl call so that the limiter's follow-up callback can either retry with them or report
 * the error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class AltLinkErrorListener implements Response.ErrorListener {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final ResultCallback callback;
    final ErrorBean errorBean;

    AltLinkErrorListener(WapUrlDao dao, String cacheKey, String productId,
            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passes an empty response because a transport error carries no body. The service code
        // must equal the one loadAltUrl records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_312_001_001_001", "", new AltLinkErrorCallback(this));
    }
}
