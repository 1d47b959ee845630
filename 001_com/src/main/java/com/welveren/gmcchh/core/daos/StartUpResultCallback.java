/*
 * Limiter callback for the start-page reply: onSuccess reloads with the saved arguments, and
 * onFailure passes the reply text with the saved flag, params and ErrorBean to parseStartUp.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class StartUpResultCallback implements RepeatCallback {
    final StartUpResponseListener listener;

    StartUpResultCallback(StartUpResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadStartUp(listener.forceRefresh, listener.params,
                listener.resultCallback);
    }

    @Override
    public void onFailure(String response) {
        listener.dao.parseStartUp(listener.forceRefresh, listener.params, response, listener.errorBean,
                listener.resultCallback);
    }
}
