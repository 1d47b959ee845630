/*
 * Receives the raw survey popup response, turns it into readable JSON and passes it to the DAO's
 * repeat limiter. It hands along a SurveyPopupReloginListener that carries this listener's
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

class SurveyPopupResponseListener implements Response.Listener<String> {
    SurveyPopupResponseListener(
        SatisfactionSurveyPopupDao owner,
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

    final SatisfactionSurveyPopupDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onResponse(String response) {
        try {
            // The parsed object is thrown away; parsing only tests for plain JSON, and text that
            // fails is run through ResponseDecoder.decode with the current login name.
            new JSONObject(response);
        } catch (JSONException exception) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        this.dao.repeatCallLimiter.guardCall("GMCCAPP_405_008_001_002", response, new SurveyPopupReloginListener(this));
    }
}
