/*
 * Limiter outcome after a business-type network error. onSuccess reruns loadBusinessTypes with the
 * saved flags and key, and onFailure reports the stored errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class TagErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final TagErrorListener parent;

    TagErrorCallback(TagErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.loadBusinessTypes(parent.forceNetwork, parent.allowRelogin, parent.cacheKey, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.callback.onError(parent.errorBean);
    }
}
