/*
 * Receives the raw sub-list reply, makes sure it is JSON text, and hands it to the limiter with a
 * SubResultCallback, which may reissue the load or parse, return and cache the reply.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class SubResponseListener implements Response.Listener<String> {
    final BusinessManagementSubDao dao;
    final boolean refresh;
    final boolean retryable;
    final String keyword;
    final ResultCallback callback;
    final ErrorBean errorBean;

    SubResponseListener(BusinessManagementSubDao dao, boolean refresh, boolean retryable, String keyword, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.retryable = retryable;
        this.keyword = keyword;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The object is discarded; this only tests for a JSON object. Any other text is
            // decoded using the login name, so the cached copy is the decoded text.
            new JSONObject(response);
        } catch (JSONException e) {
            // not plain JSON, decode it first
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_001", response, new SubResultCallback(this));
    }
}
