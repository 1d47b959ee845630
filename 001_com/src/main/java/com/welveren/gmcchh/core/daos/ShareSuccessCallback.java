/*
 * Settles a share response after the repeat-call guard: onSuccess reissues loadShareInfo with the
 * success listener's saved flags, while onFailure hands the guarded response text to
 * dao.parseShareResponse along with the same flags, key, error bean and callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ShareSuccessCallback implements RepeatCallLimiter.RepeatCallback {
    final ShareSuccessListener listener;

    ShareSuccessCallback(ShareSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadShareInfo(listener.forceRefresh, listener.loadCache, listener.cacheKey, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        listener.dao.parseShareResponse(listener.forceRefresh, listener.loadCache, listener.cacheKey, response, listener.errorBean, listener.callback);
    }
}
