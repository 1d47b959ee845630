/*
 * Receives the raw flow reply and decodes it with ResponseDecoder when it is not JSON. It then
 * passes the resulting text to the limiter under the service command, together with a
 * PreferentialFlowParseCallback that reads these fields to parse the reply or reload.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Success handler for the flow request. key is the service command.
 */
class PreferentialFlowResponseListener implements Response.Listener<String> {

    final PreferentialFlowDao owner;
    final String key;
    final boolean flush;
    final boolean isBusiness;
    final boolean allowRetry;
    final String phone;
    final ResultCallback callback;
    final ErrorBean errorBean;

    PreferentialFlowResponseListener(PreferentialFlowDao owner, String key, boolean flush, boolean isBusiness,
            boolean allowRetry, String phone, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.key = key;
        this.flush = flush;
        this.isBusiness = isBusiness;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The parsed object is discarded: the constructor only tests whether the text is
            // already JSON, and valid JSON is passed on unchanged. The decoder is given the
            // current login name.
            new JSONObject(response);
        } catch (JSONException e) {
            // 响应不是JSON时先解密
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        owner.repeatCallLimiter.guardCall(key, response, new PreferentialFlowParseCallback(this));
    }
}
