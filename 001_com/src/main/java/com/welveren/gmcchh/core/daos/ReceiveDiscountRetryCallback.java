/*
 * Session-check callback for a "010" discount reply. onFail reports the shared errorBean. onRetry
 * resends with allowRetry false, so at most one retry follows.
 */
package com.welveren.gmcchh.core.daos;

class ReceiveDiscountRetryCallback implements LoginSessionDao.SessionCallback {
    final ReceiveDiscountResultHandler parent;

    ReceiveDiscountRetryCallback(ReceiveDiscountResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onFail() {
        parent.parent.receiveDiscountCallback.onError(parent.parent.errorBean);
    }

    @Override
    public void onRetry() {
        parent.parent.owner.requestReceiveDiscountInfo(false, parent.parent.body, parent.parent.receiveDiscountCallback);
    }
}
