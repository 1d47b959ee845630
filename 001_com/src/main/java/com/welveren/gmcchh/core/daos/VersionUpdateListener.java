/*
 * Receives the raw version-update reply and decodes it only when it fails to parse as JSON. It
 * then passes the text to the repeat limiter, whose callback either reloads or parses the reply.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class VersionUpdateListener implements Response.Listener<String> {
    final VersionUpdateDao service;
    final boolean forceUpdate;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    VersionUpdateListener(VersionUpdateDao service, boolean forceUpdate,
            String cacheKey, ResultCallback callback, ErrorBean errorBean) {
        this.service = service;
        this.forceUpdate = forceUpdate;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Used only as a format test. Text that already parses as JSON is kept as received;
            // otherwise it is decoded keyed on the login name.
            new JSONObject(response);
        }catch (JSONException e2){
            // not plain JSON, so the response is encoded
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        service.repeatCallLimiter.guardCall("GMCCAPP_403_009_001_001", response, new VersionUpdateCallback(this));
    }
}
