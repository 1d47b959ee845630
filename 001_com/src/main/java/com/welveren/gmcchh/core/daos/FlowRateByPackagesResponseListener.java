/*
 * Success handler for the per-package usage request. It turns the body into JSON text, decoding it
 * with the login name when it does not parse. It then gives the body to repeatCallLimiter under
 * GMCCAPP_406_001_001_002 together with a FlowRateByPackagesResultHandler. Its fields keep the
 * original call's arguments, the cache key and the shared ErrorBean, so the handler and the
 * session retry can reach them.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class FlowRateByPackagesResponseListener implements Response.Listener<String>{
    final FlowRateByPackagesDao dao;
    final boolean refresh;
    final boolean useCache;
    final String payload;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean error;

    FlowRateByPackagesResponseListener(FlowRateByPackagesDao dao, boolean refresh, boolean useCache, String payload, ResultCallback callback, String cacheKey, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.useCache = useCache;
        this.payload = payload;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.error = error;
    }

    @Override
    public void onResponse(String response) {
        // 响应不是JSON时按加密数据解密
        try {
            // The parsed object is discarded; this only tests whether the body is already JSON or
            // needs decoding.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants
                    .getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_406_001_001_002", response, new FlowRateByPackagesResultHandler(this));
    }
}
