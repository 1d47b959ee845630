/*
 * Success listener for the quit-share request, built like the share-SMS listener. It makes sure
 * the body is plain text, then forwards it to FlowShareDao.handleQuitShareResponse with the
 * captured flags, key, error and callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class SecondaryResponseListener2 implements Response.Listener<String> {

    final FlowShareDao dao;

    final boolean forceRefresh;

    final boolean useCache;

    final String key;

    final ErrorBean errorBean;

    final ResultCallback callback;

    SecondaryResponseListener2(
            FlowShareDao dao,
            boolean forceRefresh,
            boolean useCache,
            String key,
            ErrorBean errorBean,
            ResultCallback callback) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        this.key = key;
        this.errorBean = errorBean;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // 有时会返回非加密的明文
        String plainText = response;
        try {
            // Only whether the body parses as a JSON object matters. An encoded string or a JSON
            // array throws and is replaced by ResponseDecoder.decode with the current login name,
            // while an object body passes through unchanged.
            new JSONObject(response);
        } catch (JSONException e) {
            plainText = ResponseDecoder.decode(AppConstants.getLoginName(), plainText);
        }
        // Decoding happens before this call, so the handler only ever receives the text form.
        this.dao.handleQuitShareResponse(this.forceRefresh, this.useCache, this.key, plainText, this.errorBean, this.callback);
    }

}
