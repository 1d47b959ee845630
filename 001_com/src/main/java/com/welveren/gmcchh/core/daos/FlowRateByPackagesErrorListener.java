/*
 * Volley error handler for the per-package usage request. It ignores the VolleyError and asks
 * repeatCallLimiter to judge GMCCAPP_406_001_001_002 with an empty body.
 * FlowRateByPackagesErrorRetryCallback then either re-issues the query with the saved arguments or
 * reports the shared ErrorBean, whose message the DAO set before queuing.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FlowRateByPackagesErrorListener implements Response.ErrorListener{
    final FlowRateByPackagesDao dao;
    final boolean refresh;
    final boolean useCache;
    final String payload;
    final ResultCallback callback;
    final ErrorBean error;

    FlowRateByPackagesErrorListener(FlowRateByPackagesDao dao, boolean refresh, boolean useCache, String payload, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.useCache = useCache;
        this.payload = payload;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dao.repeatCallLimiter.guardCall("GMCCAPP_406_001_001_002",
                        "", new FlowRateByPackagesErrorRetryCallback(this));
    }
}
