package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class CostRecordsRetryCallback implements SessionCallback {
    final CostRecordsDao dao;
    final boolean canRelogin;
    final String phoneNumber;
    final ResultCallback<CostRecordsBean> callback;
    final ErrorBean error;

    CostRecordsRetryCallback(CostRecordsDao dao, boolean canRelogin, String phoneNumber, ResultCallback<CostRecordsBean> callback, ErrorBean error) {
        this.dao = dao;
        this.canRelogin = canRelogin;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onRetry() {
        // Retries with relogin off, so another expiry ends in onError. The value held in
        // canRelogin is passed as refresh, because the dao stores its refresh flag there.
        dao.fetchCostRecords(false, canRelogin, phoneNumber, callback);
    }

    @Override
    public void onFail() {
        callback.onError(error);
    }
}
