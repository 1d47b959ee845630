/*
 * Session-check callback for a "010" DoubleShortInquiryDao result. onRetry resubmits with
 * forceRefresh false, which stops any further session checks, and onFail reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

class SessionRetryCallback implements LoginSessionDao.SessionCallback {
    final CacheRefreshCallback owner;

    SessionRetryCallback(CacheRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.owner.owner.submitChange(owner.owner.type, false, owner.owner.requestParam, owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.errorBean);
    }
}
