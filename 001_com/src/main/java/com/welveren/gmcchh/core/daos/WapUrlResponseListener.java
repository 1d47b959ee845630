package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;

class WapUrlResponseListener implements Response.Listener<String> {
    final WapUrlDao dao;
    final String cacheKey;
    final RequestSupport.ResultCallback callback;
    final ErrorBean errorBean;

    WapUrlResponseListener(WapUrlDao dao, String cacheKey,
            RequestSupport.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String string) {
        // Unlike the version and online-service listeners, every response is decoded with the
        // login name, with no plain-JSON check first.
        String res = CodecUtils.ResponseDecoder.decode(AppConstants.getLoginName(), string);
        dao.authHelper.guardCall("GMCCAPP_430_008_001_001", res, new WapUrlResponseCallback(this));
    }
}
