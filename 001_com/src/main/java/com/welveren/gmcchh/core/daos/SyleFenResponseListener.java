/*
 * Receives the raw service hall response, makes it readable JSON and passes it to the DAO's repeat
 * limiter. It hands along a SyleFenReloginListener that carries this listener's arguments into the
 * retry, relogin and error paths.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class SyleFenResponseListener implements Response.Listener<String> {
    SyleFenResponseListener(
        SyleFenNewDao owner,
        boolean retryAllowed,
        String businessKey,
        ResultCallback callback,
        ErrorBean error
    ) {
        this.dao = owner;
        this.retryOnRelogin = retryAllowed;
        this.requestKey = businessKey;
        this.callback = callback;
        this.error = error;
    }

    final SyleFenNewDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onResponse(String response) {
        try {
            // Parsing only tests for plain JSON; on any exception the text is run through
            // ResponseDecoder.decode with the current login name.
            new JSONObject(response);
        } catch (Exception exception) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_001", response, new SyleFenReloginListener(this));
    }
}
