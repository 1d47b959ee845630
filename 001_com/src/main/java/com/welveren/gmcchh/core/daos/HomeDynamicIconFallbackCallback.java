/*
 * Receives the limiter's decision after a network error: onSuccess repeats the load with the same
 * relogin flag, keyword and callback, and onFailure reports the shared ErrorBean with its default
 * message.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class HomeDynamicIconFallbackCallback implements RepeatCallLimiter.RepeatCallback {
    final HomeDynamicIconErrorListener parent;

    HomeDynamicIconFallbackCallback(HomeDynamicIconErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.loadHomeDynamicIcons(parent.forceRelogin, parent.userKey, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.callback.onError(parent.errorBean);
    }
}
