package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class StartUpResultCallback implements RepeatCallback {
    final StartUpResponseListener listener;

    StartUpResultCallback(StartUpResponseListener srl) {
        this.listener = srl;
    }

    @Override
    public void onSuccess() {
        // Repeats loadStartUp with the original arguments, including forceRefresh.
        listener.dao.loadStartUp(listener.forceRefresh, listener.params,
                listener.resultCallback);
    }

    @Override
    public void onFailure(String response2) {
        // The response text is parsed as a normal reply.
        listener.dao.parseStartUp(listener.forceRefresh, listener.params, response2, listener.errorBean,
                listener.resultCallback);
    }
}
