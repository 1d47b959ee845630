/*
 * Receives the raw detail reply, makes sure it is JSON text, and passes it to the limiter with a
 * DetailResultCallback, which either reissues the load or parses the reply.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class DetailResponseListener implements Response.Listener<String> {
    final BusinessManagementDetailDao dao;
    final boolean refresh;
    final String keyword;
    final ResultCallback callback;
    final ErrorBean errorBean;

    DetailResponseListener(BusinessManagementDetailDao dao, boolean refresh, String keyword, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.keyword = keyword;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The parsed object is discarded. The call only tests whether the reply is already a
            // JSON object; any other text is decoded using the login name.
            new JSONObject(response);
        } catch (JSONException e) {
            // not plain JSON, decode it first
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_002", response, new DetailResultCallback(this));
    }
}
