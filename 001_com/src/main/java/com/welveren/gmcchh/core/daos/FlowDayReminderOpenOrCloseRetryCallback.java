package com.welveren.gmcchh.core.daos;

/**
 * Acts on the session check after code "010". onRetry sends the open or close request once more
 * with the saved action, and onFail reports the saved ErrorBean.
 */
class FlowDayReminderOpenOrCloseRetryCallback implements LoginSessionDao.SessionCallback {

    final FlowDayReminderOpenOrCloseCallback owner;

    FlowDayReminderOpenOrCloseRetryCallback(FlowDayReminderOpenOrCloseCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        // Passing refresh false limits the chain to one session check.
        owner.owner.dao.requestOpenOrClose(owner.owner.action, false, owner.owner.body, owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.error);
    }
}
