package com.welveren.gmcchh.ui.service;

/**
 * Posted from ExchangeCallback.onSuccess. It calls the list's onRefreshComplete() once the success views are set.
 */
class ExchangeRefreshStopOnSuccess implements Runnable {
    final ExchangeCallback callback;

    ExchangeRefreshStopOnSuccess(ExchangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
