/*
 * Takes the raw inquiry reply, makes sure it is JSON text, and passes it with the inquiry command
 * to repeatCallLimiter.guardCall. The InquiryResultHandler given to that call then interprets the
 * reply or repeats the load.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InquiryResponseListener implements Response.Listener<String> {
    final DoubleShortInquiryDao dao;
    final boolean forceRefresh;
    final String queryKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    InquiryResponseListener(DoubleShortInquiryDao dao, boolean forceRefresh, String queryKey, ResultCallback callback, ErrorBean errorBean)
    {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.queryKey = queryKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // The parse is only a probe, and the object is discarded. Text that fails it is run
            // through ResponseDecoder with the login name, and the decoded text replaces response.
            new JSONObject(response) ;
        }catch(JSONException e)
        {
            // not plain JSON, the response needs decoding first
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // The command literal must match the one loadInquiry records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_311_001_001_001", response, new InquiryResultHandler(this));
    }
}
