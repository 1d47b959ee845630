/*
 * Handles a successful Volley reply for number verification. A reply that parses as JSON is passed
 * on unchanged; anything else is decoded with ResponseDecoder, keyed by the login name. The text
 * then goes to the repeat-call limiter together with a NumberVerifyResponseCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONObject;

class NumberVerifySuccessListener implements Response.Listener<String> {

    final NumberVerifyDao owner;
    final String number;
    final ResultCallback callback;
    final ErrorBean error;

    NumberVerifySuccessListener(NumberVerifyDao self, String number, ResultCallback callback, ErrorBean error) {
        owner = self;
        this.number = number;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String response) {
        String rawData;
        try {
            // The probe catches any Exception, not only JSONException, before falling back to
            // decoding.
            new JSONObject(response);
            rawData = response;
        } catch (Exception e) {
            rawData = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_009_001_001", rawData, new NumberVerifyResponseCallback(this));
    }
}
