/*
 * Session callback for FlowShareDao's query. A successful re-login repeats queryFlowShare with the
 * saved cache flag, key and callback; a failed one hands the saved ErrorBean to the callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class ReloadTask implements LoginSessionDao.SessionCallback {

    final FlowShareDao dao;

    final boolean useCache;

    final String cacheKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    ReloadTask(
            FlowShareDao dao,
            boolean useCache,
            String key,
            ResultCallback callback,
            ErrorBean errorBean) {
        this.dao = dao;
        this.useCache = useCache;
        this.cacheKey = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // 重新登录成功，重新调用API
        this.dao.queryFlowShare(false, this.useCache, this.cacheKey, this.callback);
    }

    @Override
    public void onFail() {
        this.callback.onError(this.errorBean);
    }

}
