/*
 * Session callback for FlowShareDao's share-SMS send. On retry it calls sendShareSms again with
 * the saved cache flag, key and callback; on failure it reports the ErrorBean captured at
 * construction.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class SecondaryReloadTask implements LoginSessionDao.SessionCallback {

    final FlowShareDao dao;

    final boolean useCache;

    final String key;

    final ResultCallback callback;

    final ErrorBean errorBean;

    SecondaryReloadTask(
            FlowShareDao dao,
            boolean useCache,
            String key,
            ResultCallback callback,
            ErrorBean errorBean) {
        this.dao = dao;
        this.useCache = useCache;
        this.key = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // The first argument is fixed to false; the stored useCache flag goes second.
        this.dao.sendShareSms(false, this.useCache, this.key, this.callback);
    }

    @Override
    public void onFail() {
        // The callback receives the error saved when this task was built, not a new one.
        this.callback.onError(this.errorBean);
    }
}
