/*
 * Receives the start-page reply, decodes it when it does not parse as JSON, and hands it to the
 * repeat-call limiter under the start-page service id; StartUpResultCallback then either reloads
 * or passes the text to parseStartUp.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class StartUpResponseListener implements Response.Listener<String> {
    final StartUpDao dao;
    final boolean forceRefresh;
    final String params;
    final ResultCallback<ProductInfo> resultCallback;

    final ErrorBean errorBean;

    StartUpResponseListener(StartUpDao dao, boolean forceRefresh,
            String params,
            ResultCallback<ProductInfo> resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.params = params;
        this.resultCallback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // 非JSON格式的响应需先解码
        try {
            // The parsed object is thrown away; parsing only tests whether the text is already
            // JSON.
            new JSONObject(response);
        } catch (JSONException e) {
            // Decoding is keyed by the current login name from AppConstants.
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_305_006_001_001", response, new StartUpResultCallback(this));
    }
}
