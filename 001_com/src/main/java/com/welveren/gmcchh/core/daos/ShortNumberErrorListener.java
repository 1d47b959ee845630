/*
 * On a failed request, passes command GMCCAPP_403_004_001_001 and an empty response to the DAO's
 * repeatCallLimiter.guardCall. The ShortNumberRetryCallback it supplies either reports errorBean
 * or repeats fetchCreditsBeanMigration. The fields keep that fetch's arguments for the repeat.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShortNumberErrorListener implements Response.ErrorListener {
    final CreditsBeanMigrationDao dao;
    final boolean forceRefresh;
    final String queryKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    ShortNumberErrorListener(CreditsBeanMigrationDao dao, boolean forceRefresh, String queryKey, ResultCallback callback, ErrorBean errorBean)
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
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_004_001_001", "", new ShortNumberRetryCallback(this));
    }
}
