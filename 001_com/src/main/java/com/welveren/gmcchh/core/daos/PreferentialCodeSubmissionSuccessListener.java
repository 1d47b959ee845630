/*
 * Handles a successful Volley reply for the code submission. A reply that already parses as a JSON
 * object is used as is. Any other reply is decoded with ResponseDecoder, keyed by
 * AppConstants.getLoginName(). The text then goes to the repeat-call limiter with a
 * PreferentialCodeSubmissionResponseCallback, which interprets the result code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PreferentialCodeSubmissionSuccessListener implements Response.Listener<String> {

    final PreferentialCodeSubmissionDao owner;
    final boolean retry;
    final String rawBody;
    final ResultCallback callback;
    final ErrorBean error;

    PreferentialCodeSubmissionSuccessListener(PreferentialCodeSubmissionDao self,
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
            // The parsed object is discarded; this only tests whether the reply needs decoding.
            new JSONObject(response);
            rawData = response;
           } catch (JSONException e) {
            rawData = ResponseDecoder.decode(AppConstants.getLoginName(), response);
           }
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_006_002_002", rawData, new PreferentialCodeSubmissionResponseCallback(this));
    }
}
