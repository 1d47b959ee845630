/*
 * Session-check callback for a login-required reply. onRetry reloads once with allowRetry forced
 * to false, reaching the original arguments through the parse callback's listener, and onFail
 * reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class PreferentialFlowRetryCallback implements LoginSessionDao.SessionCallback {

    final PreferentialFlowParseCallback parent;

    PreferentialFlowRetryCallback(PreferentialFlowParseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.parent.owner.loadPreferentialFlows(parent.parent.flush, parent.parent.isBusiness, false, parent.parent.phone,
                parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
