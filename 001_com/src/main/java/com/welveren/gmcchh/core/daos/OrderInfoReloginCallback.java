/*
 * Ends a session check for order info: onRetry refetches with retryOnRelogin forced to false, so a
 * second session-expired result reports the error instead of starting another check, and onFail
 * reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class OrderInfoReloginCallback implements LoginSessionDao.SessionCallback {
    OrderInfoReloginCallback(OrderInfoReloginListener owner) {
        this.parent = owner;
    }

    final OrderInfoReloginListener parent;

    @Override
    public void onRetry() {
        this.parent.parent.dao.fetchRegisteredAoe(
            false,
            this.parent.parent.requestKey,
            this.parent.parent.callback
        );
    }

    @Override
    public void onFail() {
        this.parent.parent.callback.onError(this.parent.parent.error);
    }
}
