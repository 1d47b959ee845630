/*
 * Volley success listener for the flow-detail request. It turns the body into text and hands it to
 * repeatCallLimiter under service code GMCCAPP_406_001_001_003, and a FlowDetailCacheCallback
 * built on this listener acts on the outcome.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import app.net.ResultCallback;
import codec.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class FlowDetailResponseListener implements Response.Listener<String> {
    final FlowDetailByFlowDao owner;

    /**
     * cacheKey is the per-user key from loadFlowDetail, kept so that a "000" result is stored
     * where loadFlowDetail reads.
     */
    FlowDetailResponseListener(FlowDetailByFlowDao owner, boolean force, boolean useCache, String requestParam, ResultCallback callback, String cacheKey, ErrorBean errorBean) {
        this.owner = owner;
        this.force = force;
        this.useCache = useCache;
        this.requestParam = requestParam;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.errorBean = errorBean;
    }

    final boolean force;
    final boolean useCache;
    final String requestParam;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;

    @Override
    public void onResponse(String response) {
        String raw = response;

        try {
            // A body that does not parse as a JSON object is decoded with the login name before
            // use.
            new JSONObject(response);
        } catch (JSONException e) {
            raw = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        owner.repeatCallLimiter.guardCall("GMCCAPP_406_001_001_003", raw, new FlowDetailCacheCallback(this));
    }
}
