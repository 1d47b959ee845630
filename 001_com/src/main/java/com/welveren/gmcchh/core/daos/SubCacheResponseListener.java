/*
 * Receives a raw reply for an AdvertisementDao load and decodes it using the login name when it is
 * not a JSON object. It then passes the reply to that dao's limiter with an AdListCallback built
 * from this listener. It carries the same refresh, retryable, keyword, callback and ErrorBean
 * fields as SubResponseListener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class SubCacheResponseListener implements Response.Listener<String> {
    final AdvertisementDao dao;
    final boolean refresh;
    final boolean retryable;
    final String keyword;
    final ResultCallback callback;
    final ErrorBean errorBean;

    SubCacheResponseListener(AdvertisementDao dao, boolean refresh, boolean retryable, String keyword, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.retryable = retryable;
        this.keyword = keyword;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            // not plain JSON, decode it first
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // The limiter key here is the dao's requestCode field, not a fixed service key.
        dao.repeatCallLimiter.guardCall(dao.requestCode, response, new AdListCallback(this));
    }
}
