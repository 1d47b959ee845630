/*
 * Receives the first-step response, decodes it when it is not JSON, and passes it to the
 * repeat-call limiter with a RecommendedRegistrationResultCallback. The fields carry the original
 * fetch arguments so that callback can re-send or report through them.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class RecommendedRegistrationResponseListener implements Response.Listener<String> {

    final RecommendedRegistrationDao dao;
    final boolean canRetry;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    RecommendedRegistrationResponseListener(RecommendedRegistrationDao dao, boolean canRetry, String requestBody, ResultCallback callback, ErrorBean error)
    {
        this.dao = dao;
        this.canRetry = canRetry;
        this.requestBody = requestBody;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // The parsed object is discarded; the parse only tests whether the body is already
            // JSON. Text that fails the test is decoded using the login name before being passed
            // on.
            new JSONObject(response);
        }
        catch(JSONException e)
        {
            // 非JSON响应需先解码
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_311_004_001_001", response, new RecommendedRegistrationResultCallback(this));
    }
}
