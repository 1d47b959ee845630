/*
 * Volley success listener for the fee load: it keeps the call's arguments, turns a reply that is
 * not valid JSON into readable text with ResponseDecoder keyed by the login name, and hands the
 * result to the repeat-call guard with a ShortCoastResultCallback.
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
 * Handles a fee response: makes the body readable as JSON, then passes it through
 * repeatCallLimiter.track.
 */
class ShortCoastSuccessListener implements Response.Listener<String> {
    final ShortCoastDao dao;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;
    final boolean forceRefresh;
    final boolean loadCache;

    ShortCoastSuccessListener(ShortCoastDao dao, boolean forceRefresh, boolean loadCache, String cacheKey, ResultCallback resultCallback, ErrorBean errorBean) {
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
            // Parsing here only tests the format; the parsed object is discarded and the text is
            // passed on as received.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // The text handed to the guard is the decoded form whenever decoding ran.
        dao.repeatCallLimiter.guardCall("GMCCAPP_407_004_001_002", response, new ShortCoastResultCallback(this));
    }
}
