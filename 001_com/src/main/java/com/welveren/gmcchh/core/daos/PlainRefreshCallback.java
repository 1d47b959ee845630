package com.welveren.gmcchh.core.daos;

/**
 * Ends the session check started by PlainTokenCallback. onRetry calls loadLocalEsCode with
 * allowRetry false, so another "010" reply reports an error instead of checking again; onFail
 * reports the stored ErrorBean.
 */
class PlainRefreshCallback implements LoginSessionDao.SessionCallback {
    final PlainTokenCallback parent;

    PlainRefreshCallback(PlainTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.listener.owner.loadLocalEsCode(false, parent.listener.requestBody, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.error);
    }
}
