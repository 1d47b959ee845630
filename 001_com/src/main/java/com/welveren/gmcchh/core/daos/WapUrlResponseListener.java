/*
 * Receives the raw loadLink reply and decodes it keyed on the login name. It then passes the
 * decoded text to the repeat limiter under the code loadLink recorded.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class WapUrlResponseListener implements Response.Listener<String> {
    final WapUrlDao dao;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    WapUrlResponseListener(WapUrlDao dao, String cacheKey,
            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Decoding happens before guardCall so that parseLinkInfo later gets text that fastjson
        // can read.
        String res = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        dao.repeatCallLimiter.guardCall("GMCCAPP_430_008_001_001", res, new WapUrlResponseCallback(this));
    }
}
