package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ReceiveDiscountResponseListener implements Response.Listener<String> {
    final ReceiveDiscountInfoDao owner;
    final boolean allowRetry;
    final String body;
    final ResultCallback receiveDiscountCallback;
    final ErrorBean errorBean;

    /**
     * flag is allowRetry, s is the unencoded body, and errorbean is the instance shared with the
     * error listener.
     */
    ReceiveDiscountResponseListener(ReceiveDiscountInfoDao questionnaireresultsdao, boolean flag, String s,
                                    ResultCallback resultcallback, ErrorBean errorbean) {
        this.owner = questionnaireresultsdao;
        this.allowRetry = flag;
        this.body = s;
        this.receiveDiscountCallback = resultcallback;
        this.errorBean = errorbean;
    }

    @Override
    public void onResponse(String s) {
        // Only whether the text parses as JSON matters here. Text that does not parse is decoded
        // with ResponseCodec, keyed by the login name, before guardCall sees it.
        try {
            new JSONObject(s);
        } catch (JSONException jsonexception) {
            s = ResponseDecoder.decode(AppConstants.getLoginName(), s);
        }
        // The service id must match the one recorded in requestReceiveDiscountInfo.
        owner.authHelper
                .guardCall("GMCCAPP_410_006_002_001", s, new ReceiveDiscountResultHandler(this));
    }
}
