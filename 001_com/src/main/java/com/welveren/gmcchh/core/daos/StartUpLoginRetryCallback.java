/*
 * Session-check callback used when the start-page reply reports 010: onRetry reloads the start
 * page and onFail reports the ErrorBean saved at construction.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import app.net.ResultCallback;

class StartUpLoginRetryCallback implements LoginSessionDao.SessionCallback {
    final StartUpDao dao;
    final String params;
    final ResultCallback<ProductInfo> resultCallback;

    final ErrorBean error;

    StartUpLoginRetryCallback(StartUpDao dao, String params,
            ResultCallback<ProductInfo> resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.params = params;
        this.resultCallback = resultCallback;
        this.error = errorBean;
    }

    @Override
    public void onRetry() {

        // Passing false turns off login retry for the reload, so another 010 goes straight to
        // onError instead of checking the session again.
        dao.loadStartUp(false, params, resultCallback);
    }

    @Override
    public void onFail() {
        resultCallback.onError(error);
    }
}
