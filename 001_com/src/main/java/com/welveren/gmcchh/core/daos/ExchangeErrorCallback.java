/*
 * After a failed exchange query, onSuccess repeats queryExchange with the saved retryable flag,
 * body and callback, and onFailure reports the saved ErrorBean without looking at the response.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ExchangeErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final ExchangeErrorListener owner;

    ExchangeErrorCallback(ExchangeErrorListener exchangeErrorListener) {
        this.owner = exchangeErrorListener;
    }

    @Override
    public void onSuccess() {
        this.owner.dao.queryExchange(this.owner.retryable, this.owner.requestBody, this.owner.callback);
    }

    @Override
    public void onFailure(String response) {
        this.owner.callback.onError(this.owner.error);
    }
}
