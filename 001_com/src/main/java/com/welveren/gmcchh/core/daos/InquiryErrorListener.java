/*
 * Handles a failed inquiry request by passing the inquiry command and an empty response to
 * repeatCallLimiter.guardCall. The InquiryErrorRetryCallback it supplies either reports errorBean
 * or calls loadInquiry again. The fields hold loadInquiry's original arguments so a repeat uses
 * the same values.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class InquiryErrorListener implements Response.ErrorListener {
    final DoubleShortInquiryDao dao;
    final boolean forceRefresh;
    final String queryKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    InquiryErrorListener(DoubleShortInquiryDao dao, boolean forceRefresh, String queryKey, ResultCallback callback, ErrorBean errorBean)
    {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.queryKey = queryKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The command literal must match the one loadInquiry records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_311_001_001_001", "", new InquiryErrorRetryCallback(this));
    }
}
