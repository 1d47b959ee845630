/*
 * Turns a network failure of the credit-limit-position request into a repeat-call limiter check
 * with an empty reply. The captured DAO, relogin flag, callback and ErrorBean let the fallback
 * callback refetch or report failure.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetCreditedLimitPositionResponseBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreditedLimitPositionErrorListener implements Response.ErrorListener {
    final CreditedLimitPositionDao dao;
    final boolean canRelogin;
    final ResultCallback<GetCreditedLimitPositionResponseBean> callback;
    final ErrorBean error;

    CreditedLimitPositionErrorListener(CreditedLimitPositionDao dao, boolean canRelogin, ResultCallback<GetCreditedLimitPositionResponseBean> callback, ErrorBean error) {
        this.dao = dao;
        this.canRelogin = canRelogin;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is ignored, so a final failure reaches the caller only as the shared
        // ErrorBean.
        dao.repeatCallLimiter.guardCall("GMCCAPP_430_012_001_001", "", new CreditedLimitPositionFallbackCallback(this));
    }
}
