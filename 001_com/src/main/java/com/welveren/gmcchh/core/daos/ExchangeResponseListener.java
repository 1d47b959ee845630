package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Handles a successful HTTP response to queryExchange, carrying its arguments in case the call is
 * repeated.
 */
class ExchangeResponseListener implements Response.Listener<String> {
    final IntegralExchangeDao dao;
    final boolean retryable;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    ExchangeResponseListener(IntegralExchangeDao integralExchangeDao, boolean retryable, String requestBody, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = integralExchangeDao;
        this.retryable = retryable;
        this.requestBody = requestBody;
        this.callback = resultCallback;
        this.error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Responses that are not plain JSON are decoded first
        try {
            // Parsing is only a probe; the parsed object is discarded and response is passed on
            // unchanged when it is valid JSON.
            new JSONObject(response);
        } catch (JSONException e) {
            // A body that is not JSON is decoded with the current login name before the auth
            // helper sees it.
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_405_001_001_001", response, new ExchangeResultCallback(this));
    }
}
