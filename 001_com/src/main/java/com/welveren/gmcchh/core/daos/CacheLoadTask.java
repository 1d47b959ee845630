/*
 * Serves a CommonDao result from its dual cache store and sets the dao's state to match the
 * outcome. When nothing is cached, or the cache was already used, it reports NETWORK_FAILURE
 * unless a retry is pending; in that case it only clears retryScheduled.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

 class CacheLoadTask implements Runnable {
    final CommonDao dao;
    final ResultCallback callback;
    final ErrorBean error;

    CacheLoadTask(CommonDao commonDao, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = commonDao;
        this.callback = resultCallback;
        this.error = errorBean;
    }

    @Override
    public void run() {
        String cached = this.dao.dualCacheStore.readCache();
        if (TextUtils.isEmpty(cached) || this.dao.cacheUsed) {
            if (!this.dao.retryScheduled) {
                this.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;
                this.callback.onError(this.error);
                return;
            }
            this.dao.retryScheduled = false;
            return;
        }
        // Set before parsing, so NetworkFailureCallback treats this request as handled even when
        // parsing then fails.
        this.dao.networkDone = true;
        Object responseObject = this.dao.parseResponse(cached);
        if (responseObject != null) {
            this.dao.state = CommonDao.CommonDaoState.CACHE_SUCCESS;
            this.callback.onSuccess(responseObject);
            return;
        }
        this.dao.state = CommonDao.CommonDaoState.CACHE_FAILURE;
        this.error.isCacheEffective = true;
        this.callback.onError(this.error);
    }
}
