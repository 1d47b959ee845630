/*
 * Receives the raw link reply and decodes it keyed on the login name. It then passes the decoded
 * text to the repeat limiter under the code loadUrl recorded, and the kept arguments let the
 * follow-up callback retry or parse.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class LinkResponseListener implements Response.Listener<String> {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final ResultCallback callback;
    final ErrorBean errorBean;

    LinkResponseListener(WapUrlDao dao, String cacheKey, String productId,
            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Decoding comes before guardCall so that parseUrlResult later gets text it can read as
        // JSON.
        String res = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        dao.repeatCallLimiter.guardCall("GMCCAPP_305_004_001_001", res,
                new LinkResponseCallback(this));
    }
}
