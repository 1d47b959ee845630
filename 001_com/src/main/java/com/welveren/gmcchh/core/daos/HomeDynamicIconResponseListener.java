/*
 * Receives the dynamic icon service's response text, decodes it when it is not plain JSON, and
 * passes it to the repeat-call limiter with a callback that holds the original call's arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class HomeDynamicIconResponseListener implements Response.Listener<String> {
    final HomeDynamicIconDao2 dao;

    final boolean forceRelogin;

    final String userKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    HomeDynamicIconResponseListener(HomeDynamicIconDao2 dao, boolean forceRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRelogin = forceRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing here is only a probe and the object is discarded. Text that fails to parse
            // is decoded using the login name, so a plain JSON body skips decoding.
            new JSONObject(response);
        } catch (JSONException ex) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_405_002_001_001", response, new HomeDynamicIconLoadCallback(this));
    }
}
