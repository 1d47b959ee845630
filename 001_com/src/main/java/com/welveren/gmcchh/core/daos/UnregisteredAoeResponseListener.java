/*
 * Receives the reply for loadUnregisteredAoe, decodes it with the login name when it is not JSON,
 * and passes it to the repeat-call limiter under service id GMCCAPP_404_003_001_001, with
 * UnregisteredAoeResultCallback to reload or interpret it.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class UnregisteredAoeResponseListener implements Response.Listener<String> {
    final UnregisteredAoeDao dao;
    final boolean allowLoginRetry;
    final String params;
    final ResultCallback<String> callback;

    final ErrorBean error;


    UnregisteredAoeResponseListener(UnregisteredAoeDao dao, boolean forceRefresh,
            String cacheKey,
            ResultCallback<String> callback, ErrorBean errorBean) {
        this.dao = dao;
        // The forceRefresh argument is what later gates the session check on a 010 result.
        this.allowLoginRetry = forceRefresh;
        this.params = cacheKey;
        this.callback = callback;
        this.error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // 非JSON格式的响应需先解码
        try {

            // Only checks the format; the parsed object is dropped.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_404_003_001_001", response, new UnregisteredAoeResultCallback(this));
    }
}
