package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class ShareSmsRetryCallback implements LoginSessionDao.SessionCallback{
    final FlowShareDao dao;
    final boolean refresh;
    final String payload;
    final ResultCallback callback;
    final ErrorBean error;

    ShareSmsRetryCallback(FlowShareDao dao, boolean refresh, String payload, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.payload = payload;
        this.callback = callback;
        this.error = error;
    }

    /**
     * Session restored: calls sendShareSms with false first, the stored refresh value second, and
     * the saved payload and callback.
     */
    @Override
    public void onRetry() {
        dao.sendShareSms(false, refresh, payload, callback);
    }

    /**
     * Session could not be restored, so the original error bean is reported.
     */
    @Override
    public void onFail() {
        callback.onError(error);
    }
}
