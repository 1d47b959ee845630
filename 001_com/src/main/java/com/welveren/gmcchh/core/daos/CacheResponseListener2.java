/*
 * Receives the raw body of a successful package request; a body that is not valid JSON is run
 * through ResponseDecoder with the login name before the limiter sees it. The limiter then drives
 * CacheResultCallback, whose onSuccess repeats the query and whose onFailure handles the body.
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
 * Success listener for the package query. It normalises the body before handing it to repeatCallLimiter.
 */
class CacheResponseListener2 implements Response.Listener<String> {

    final MyPackageDao owner;

    final boolean forceRefresh;

    final boolean fromCache;

    final String key;

    final ResultCallback callback;

    final ErrorBean errorBean;

    CacheResponseListener2(MyPackageDao owner, boolean forceRefresh, boolean fromCache, String key, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.fromCache = fromCache;
        this.key = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The parsed object is discarded; building it only tests whether the body is JSON.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        owner.repeatCallLimiter.guardCall("GMCCAPP_406_002_001_001", response, new CacheResultCallback(this));
    }
}
