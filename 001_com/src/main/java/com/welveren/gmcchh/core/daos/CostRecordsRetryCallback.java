/*
 * Session-check callback for an expired cost-records session, holding the original fetch's refresh
 * flag, phone number, callback and ErrorBean. onRetry repeats the fetch, while onFail reports the
 * shared error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class CostRecordsRetryCallback implements SessionCallback {
    final CostRecordsDao dao;
    final boolean refresh;
    final String phoneNumber;
    final ResultCallback<CostRecordsBean> callback;
    final ErrorBean error;

    CostRecordsRetryCallback(CostRecordsDao dao, boolean refresh, String phoneNumber, ResultCallback<CostRecordsBean> callback, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onRetry() {
        // Retries with relogin off, so another expiry ends in onError.
        dao.fetchCostRecords(false, refresh, phoneNumber, callback);
    }

    @Override
    public void onFail() {
        // The ErrorBean's message is whatever an earlier step left in it, and on the
        // expired-session path nothing has set it.
        callback.onError(error);
    }
}
