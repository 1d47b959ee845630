/*
 * Limiter callback for a failed EsCode migration request. On success it reissues
 * loadEsCodeMigration with the owner's original arguments; on failure it passes the owner's
 * ErrorBean to the caller's callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

final class EsCodeErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final EsCodeErrorListener owner;

    EsCodeErrorCallback(
            final EsCodeErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadEsCodeMigration(owner.allowRetry, owner.phone, owner.callback);
    }

    @Override
    public void onFailure(String result) {
        owner.callback.onError(owner.errorBean);
    }
}
