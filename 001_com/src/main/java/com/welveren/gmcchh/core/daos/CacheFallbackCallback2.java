/*
 * Limiter callback for a failed preferential-code submission: onSuccess runs
 * submitPreferentialCode again with the listener's saved refresh flag, command and callback, and
 * onFailure reports the saved ErrorBean instead.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class CacheFallbackCallback2 implements RepeatCallLimiter.RepeatCallback {

    final CacheFallbackErrorListener owner;

    CacheFallbackCallback2(CacheFallbackErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.submitPreferentialCode(owner.refresh, owner.command, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
