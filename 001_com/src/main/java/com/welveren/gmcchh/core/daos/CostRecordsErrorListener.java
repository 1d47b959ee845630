/*
 * Turns a network failure of the cost-records request into a repeat-call limiter check with an
 * empty response. The fields copy the DAO call's arguments so CostRecordsFallbackCallback can
 * either refetch or give up.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CostRecordsErrorListener implements Response.ErrorListener {
    final CostRecordsDao dao;
    final boolean canRelogin;
    final boolean refresh;
    final String phoneNumber;
    final ResultCallback<CostRecordsBean> callback;
    final ErrorBean error;

    CostRecordsErrorListener(CostRecordsDao dao, boolean canRelogin, boolean refresh, String phoneNumber, ResultCallback<CostRecordsBean> callback, ErrorBean error) {
        this.dao = dao;
        this.canRelogin = canRelogin;
        this.refresh = refresh;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The VolleyError itself is not inspected; on a final failure only the shared ErrorBean
        // reaches the caller.
        dao.repeatCallLimiter.guardCall("GMCCAPP_307_002_001_002", "", new CostRecordsFallbackCallback(this));
    }
}
