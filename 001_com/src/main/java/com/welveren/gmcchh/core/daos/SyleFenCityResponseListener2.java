/*
 * Receives the server reply for one city-list load and passes it, decoded if needed, to the
 * repeat-call limiter with a SyleFenCityCallback. It keeps the load's arguments and the shared
 * ErrorBean so that callback can repeat or finish the load.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SyleFenCityResponseListener2 implements Response.Listener<String> {
    final SyleFenCityDao2 dao;
    final boolean isRefresh;
    final String cityId;
    final boolean isLocal;
    final String areaId;
    final ResultCallback callback;
    final ErrorBean errorBean;

    SyleFenCityResponseListener2(SyleFenCityDao2 dao, boolean isRefresh, String cityId, boolean isLocal, String areaId, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.isRefresh = isRefresh;
        this.cityId = cityId;
        this.isLocal = isLocal;
        this.areaId = areaId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // a response that is not plain JSON is encoded and has to be decoded first
        try {
            // Parsing here is only a test: a reply that parses is passed on unchanged, and
            // anything else is first decoded with the login name.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_003", response, new SyleFenCityCallback(this));
    }
}
