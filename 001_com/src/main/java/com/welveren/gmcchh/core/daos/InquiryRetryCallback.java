/*
 * Ends the forced-refresh path after a "010" code. A failed session check reports errorBean, while
 * onRetry takes no action, so the callback gets nothing on that path.
 */
package com.welveren.gmcchh.core.daos;

class InquiryRetryCallback implements LoginSessionDao.SessionCallback {
    final InquiryResultHandler parent;

    InquiryRetryCallback(InquiryResultHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void onFail()
    {
        parent.parent.callback.onError(parent.parent.errorBean);
    }

    @Override
    public void onRetry()
    {
    }
}
