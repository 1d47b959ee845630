package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;

/**
 * Same flow as LinkResponseListener, but param is the productId and repeats go through loadAltUrl.
 */
class AltLinkResponseListener implements Response.Listener<String> {
    final WapUrlDao dao;
    final String cacheKey;
    final String param;
    final RequestSupport.ResultCallback callback;
    final ErrorBean errorBean;

    AltLinkResponseListener(WapUrlDao dao, String cacheKey, String productId,
            RequestSupport.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.param = productId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String string) {
        // Decoded with the login name unconditionally, never checked for plain JSON first.
        String res = CodecUtils.ResponseDecoder.decode(AppConstants.getLoginName(), string);
        dao.authHelper.guardCall("GMCCAPP_312_001_001_001", res, new AltLinkResponseCallback(this));
    }
}
