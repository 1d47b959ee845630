/*
 * Receives the transfer response and decodes it when it is not already JSON. It then hands the
 * text to the limiter with a ParamQueryResponseCallback, which either resends the request or
 * interprets the result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ParamQuerySuccessListener implements Response.Listener<String> {
    final ProductFlowExchangeDao dao;
    final String param;
    final ResultCallback callback;
    final ErrorBean errorBean;

    ParamQuerySuccessListener(ProductFlowExchangeDao dao, String param,
                              ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Any exception from this probe, not only JSONException, triggers decoding with the
            // login name.
            new JSONObject(response);
        } catch (Exception e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // This code matches the one recorded in queryParamInfo.
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_008_001_002", response,
                new ParamQueryResponseCallback(this));
    }
}
