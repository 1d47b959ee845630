/*
 * First stage of an HTTP reply for the short-number member query: the body is decoded when it does
 * not parse as JSON, then handed with the service id to the repeat-call limiter, whose callback
 * either reloads or interprets the result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ShortMemberInfoResponseListener implements Response.Listener<String> {
    final ShortMemberInfoDao dao;
    final boolean useCache;
    final boolean allowLoginRetry;
    final String params;
    final ResultCallback<ShortMemberInfoBean> callback;

    final ErrorBean error;

    ShortMemberInfoResponseListener(ShortMemberInfoDao dao, boolean forceRefresh,
            boolean loadCache, String cacheKey,
            ResultCallback<ShortMemberInfoBean> callback, ErrorBean errorBean) {
        this.dao = dao;
        // forceRefresh is stored as useCache and loadCache as allowLoginRetry; the callbacks pass
        // them back in the same positions, so a reload keeps the caller's flags.
        this.useCache = forceRefresh;
        this.allowLoginRetry = loadCache;
        this.params = cacheKey;
        this.callback = callback;
        this.error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // 非JSON格式的响应需先解码
        try {

            // The parsed object is discarded; parsing only tests whether the text is already JSON
            // before decoding with the login name.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_407_004_001_001", response, new ShortMemberInfoResultCallback(this));
    }
}
