package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class ShareSmsRetryCallback implements LoginSessionDao.SessionCallback{
    final FlowShareDao dao;
    final boolean useCache;
    final String payload;
    final ResultCallback callback;
    final ErrorBean error;

    ShareSmsRetryCallback(FlowShareDao dao, boolean useCache, String payload, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.useCache = useCache;
        this.payload = payload;
        this.callback = callback;
        this.error = error;
    }

    /**
     * Session restored: calls sendShareSms with false first, the stored useCache value second, and
     * the saved payload and callback.
     */
    @Override
    public void onRetry() {
        dao.sendShareSms(false, useCache, payload, callback);
    }

    /**
     * Session could not be restored, so the original error bean is reported.
     */
    @Override
    public void onFail() {
        callback.onError(error);
    }
}
