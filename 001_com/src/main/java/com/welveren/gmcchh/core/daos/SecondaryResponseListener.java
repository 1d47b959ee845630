/*
 * Handles the response to a FlowGivenDao limit change. It keeps the change call's refresh flag,
 * useCache, payload, callback and ErrorBean, so the follow-up callback can either repeat
 * changeLimit or parse the result with the same arguments. A body that does not parse as JSON is
 * decoded with the login name before it is passed on.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener for GMCCAPP_311_002_003_003. It hands the body, decrypted if needed, to
 * repeatCallLimiter, whose verdict goes to SecondaryRetryCallback.
 */
class SecondaryResponseListener implements Response.Listener<String>{
    final FlowGivenDao dao;
    final boolean refresh;
    final boolean useCache;
    final String payload;
    final ResultCallback callback;
    final ErrorBean error;

    SecondaryResponseListener(FlowGivenDao dao, boolean refresh, boolean useCache, String payload, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.useCache = useCache;
        this.payload = payload;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String response) {
        // 响应不是JSON时按加密数据解密
        try {
            // The parsed object is discarded; this try only decides whether decoding is needed.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants
                    .getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_311_002_003_003", response, new SecondaryRetryCallback(this));
    }
}
