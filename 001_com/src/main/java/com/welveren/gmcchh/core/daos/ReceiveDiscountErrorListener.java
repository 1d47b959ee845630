package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ReceiveDiscountErrorListener implements Response.ErrorListener {
    final ReceiveDiscountInfoDao owner;
    final boolean allowRetry;
    final String body;
    final ResultCallback receiveDiscountCallback;
    final ErrorBean errorBean;

    ReceiveDiscountErrorListener(ReceiveDiscountInfoDao questionnaireresultsdao, boolean flag, String s,
                                 ResultCallback resultcallback, ErrorBean errorbean) {
        this.owner = questionnaireresultsdao;
        this.allowRetry = flag;
        this.body = s;
        this.receiveDiscountCallback = resultcallback;
        this.errorBean = errorbean;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The VolleyError is not inspected. guardCall receives the same service id with an empty
        // body, and its handler either repeats the request or reports the default message.
        owner.authHelper.guardCall("GMCCAPP_410_006_002_001", "", new ReceiveDiscountErrorRetryHandler(this));
    }
}
