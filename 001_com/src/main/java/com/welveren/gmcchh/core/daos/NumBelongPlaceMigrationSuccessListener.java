/*
 * Handles a successful Volley reply for the query and makes sure the repeat-call limiter receives
 * JSON text. A reply that already parses as a JSON object is passed through unchanged. Any other
 * reply is decoded with ResponseDecoder, keyed by AppConstants.getLoginName(). The result goes to
 * a response callback that applies the result-code rules.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class NumBelongPlaceMigrationSuccessListener implements Response.Listener<String> {

    final NumBelongPlaceMigrationDao owner;
    final boolean retry;
    final String rawBody;
    final ResultCallback callback;
    final ErrorBean error;

    NumBelongPlaceMigrationSuccessListener(NumBelongPlaceMigrationDao self,
                                           boolean retry,
                                           String rawBody,
                                           ResultCallback callback,
                                           ErrorBean error) {
        owner = self;
        this.retry = retry;
        this.rawBody = rawBody;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String response) {
        String rawData;
        try {
            // The parsed object is thrown away; parsing here only tests whether the reply is
            // already plain JSON.
            new JSONObject(response);
            rawData = response;
        } catch (JSONException e1) {
            rawData = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        owner.repeatCallLimiter.guardCall("GMCCAPP_403_005_001_001", rawData, new NumBelongPlaceMigrationResponseCallback(this));
    }
}
