/*
 * Receives the raw alternate-link reply and decodes it keyed on the login name. It then hands the
 * decoded text to the repeat limiter under the code loadAltUrl recorded, and the stored call
 * arguments let the follow-up callback retry or parse.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class AltLinkResponseListener implements Response.Listener<String> {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final ResultCallback callback;
    final ErrorBean errorBean;

    AltLinkResponseListener(WapUrlDao dao, String cacheKey, String productId,
            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Decoding happens first so that the limiter and parseUrlResult, which reads the text as
        // JSON, both get the decoded form.
        String res = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        dao.repeatCallLimiter.guardCall("GMCCAPP_312_001_001_001", res, new AltLinkResponseCallback(this));
    }
}
