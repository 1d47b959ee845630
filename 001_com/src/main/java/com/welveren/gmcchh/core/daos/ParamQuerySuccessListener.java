package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;

import org.json.JSONObject;

/**
 * Handles the transfer reply and keeps param so a reissued request sends the same body.
 */
class ParamQuerySuccessListener implements Response.Listener<String> {
    final ProductFlowExchangeDao dao;
    final String param;
    final RequestHelper.ResultCallback callback;
    final ErrorBean errorBean;

    ParamQuerySuccessListener(ProductFlowExchangeDao dao, String param,
                              RequestHelper.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Non-JSON replies are decoded with the login name before guardCall sees them.
        try {
            new JSONObject(response);
        } catch (Exception e) {
            response = ResponseProcessor.ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // ParamQueryResponseCallback either resends param or maps the result code.
        dao.authHelper.guardCall("GMCCAPP_410_008_001_002", response,
                new ParamQueryResponseCallback(this));
    }
}
