/*
 * Decides what a transport error on a loadWhere request becomes. onSuccess repeats loadWhere with
 * the error listener's arguments, and onFailure reports its shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SyleFenNewErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final SyleFenNewErrorListener outer;

    SyleFenNewErrorCallback(SyleFenNewErrorListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        outer.dao.loadWhere(outer.isRefresh, outer.isLocal, outer.number, outer.city, outer.brand, outer.callback);
    }

    @Override
    public void onFailure(String message) {
        outer.callback.onError(outer.errorBean);
    }
}
