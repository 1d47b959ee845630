/*
 * Posted from ExchangeCallback.onError, it calls the list's onRefreshComplete() once the error
 * views are in place.
 */
package com.welveren.gmcchh.ui.service;

class ExchangeRefreshStopOnError implements Runnable {
    final ExchangeCallback callback;

    ExchangeRefreshStopOnError(ExchangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
