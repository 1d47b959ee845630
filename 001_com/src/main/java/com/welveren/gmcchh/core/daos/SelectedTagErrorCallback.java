/*
 * Receives the repeatCallLimiter's verdict after a selected-business network error: onSuccess
 * reloads with the listener's saved flags and key, while onFailure reports the shared errorBean
 * without reading the response.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SelectedTagErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final SelectedTagErrorListener parent;

    SelectedTagErrorCallback(SelectedTagErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        this.parent.owner.loadSelectedBusiness(this.parent.forceNetwork, this.parent.allowRelogin, this.parent.cacheKey, this.parent.callback);
    }

    @Override
    public void onFailure(String response) {
        this.parent.callback.onError(this.parent.errorBean);
    }
}
