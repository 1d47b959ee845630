/*
 * Takes a successful HTTP reply to the ordering query and decodes it when it is not JSON. It then
 * passes the reply to repeatCallLimiter.guardCall under the query's command, with an
 * OrderingResultCallback that keeps the original arguments for a repeat.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class OrderingResponseListener implements Response.Listener<String> {
    final BusinessOrderingRelationsDao dao;
    final boolean refresh;
    final String number;
    final ResultCallback callback;
    final ErrorBean error;

    OrderingResponseListener (BusinessOrderingRelationsDao dao, boolean refresh, String number, ResultCallback<String> resultCallback, 
            ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.number = number;
        callback = resultCallback;
        error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A reply that parses as JSON is left alone; otherwise it is decoded with the login
            // name. A result that still isn't JSON ends in onError inside OrderingResultCallback.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_003", response, new OrderingResultCallback(this));
    }
}
