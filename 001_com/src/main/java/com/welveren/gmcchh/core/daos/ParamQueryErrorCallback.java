/*
 * Handles the limiter outcome after a transfer request failed at the network level. onSuccess
 * resends queryParamInfo with the same param and callback, and onFailure reports the prepared
 * error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ParamQueryErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final ParamQueryErrorListener parent;

    ParamQueryErrorCallback(ParamQueryErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.queryParamInfo(parent.param, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.callback.onError(parent.errorBean);
    }
}
