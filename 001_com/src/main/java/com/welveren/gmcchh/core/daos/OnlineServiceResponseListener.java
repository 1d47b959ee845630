/*
 * Takes the raw online-customer reply and decodes it only when it does not parse as JSON. It then
 * hands the result to the repeat limiter under the code loadOnlineCustomer recorded.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class OnlineServiceResponseListener implements Response.Listener<String> {
    final OnlineServiceDao dao;
    final boolean forceUpdate;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    OnlineServiceResponseListener(OnlineServiceDao dao, boolean forceUpdate, String cacheKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceUpdate = forceUpdate;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(final String value) {
        String res = value;
        try {
            // The parse is only a test and its object is discarded. Text that already parses as
            // JSON goes on unchanged; anything else is decoded keyed on the login name.
            new JSONObject(res);
        } catch (JSONException e2) {
            // not plain JSON, so the response is encoded
            res = ResponseDecoder.decode(AppConstants.getLoginName(), res);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_405_007_001_001", res, new OnlineServiceResponseCallback(this));
    }

}
