/*
 * Receives the raw order-info response, turns it into readable JSON and hands it to the owning
 * DAO's repeat limiter. It passes along an OrderInfoReloginListener, which carries this listener's
 * arguments into the retry, relogin and error paths.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class OrderInfoResponseListener implements Response.Listener<String> {
    OrderInfoResponseListener(
        RegisteredAoeDao owner,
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

    final RegisteredAoeDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onResponse(String response) {
        try {
            // The parsed object is discarded; parsing only tests whether the text is already JSON,
            // and text that fails the test is run through ResponseDecoder.decode with the current
            // login name.
            new JSONObject(response);
        } catch (JSONException exception) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        this.dao.repeatCallLimiter.guardCall("GMCCAPP_404_003_001_003", response, new OrderInfoReloginListener(this));
    }
}
