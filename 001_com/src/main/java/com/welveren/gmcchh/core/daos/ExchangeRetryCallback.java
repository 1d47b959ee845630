/*
 * Acts on the session check triggered by result "010": onRetry repeats the query with retryable
 * false so it cannot loop, and onFail reports the original ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class ExchangeRetryCallback implements LoginSessionDao.SessionCallback {
    final ExchangeResultCallback owner;

    ExchangeRetryCallback(ExchangeResultCallback exchangeResultCallback) {
        this.owner = exchangeResultCallback;
    }

    @Override
    public void onRetry() {
        this.owner.owner.dao.queryExchange(false, owner.owner.requestBody, this.owner.owner.callback);
    }

    @Override
    public void onFail() {
        this.owner.owner.callback.onError(this.owner.owner.error);
    }
}
