package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Handles a share response: makes the body readable as JSON, then passes it through
 * repeatCallLimiter.track, whose callback either reloads or parses it.
 */
class ShareSuccessListener implements Response.Listener<String> {
    final ShareDao dao;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;
    final boolean forceRefresh;
    final boolean loadCache;

    ShareSuccessListener(ShareDao dao, boolean forceRefresh, boolean loadCache, String cacheKey, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.loadCache = loadCache;
        this.cacheKey = cacheKey;
        this.callback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Responses that are not plain JSON are decoded first
        try {
            // The parsed object is discarded; this only tests whether the body is already JSON.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_307_003_001_001", response, new ShareSuccessCallback(this));
    }
}
