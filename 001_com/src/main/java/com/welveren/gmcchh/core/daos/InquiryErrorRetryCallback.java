/*
 * Receives repeatCallLimiter's outcome for a failed inquiry. onFailure reports the shared
 * errorBean. onSuccess repeats loadInquiry with the original forceRefresh, queryKey and callback,
 * which records the call again.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class InquiryErrorRetryCallback implements RepeatCallLimiter.RepeatCallback {
    final InquiryErrorListener parent;

    InquiryErrorRetryCallback(InquiryErrorListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onFailure(String response)
    {
        parent.callback.onError(parent.errorBean);
    }

    @Override
    public void onSuccess()
    {
        parent.dao.loadInquiry(parent.forceRefresh, parent.queryKey, parent.callback);
    }
}
