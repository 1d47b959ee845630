package com.welveren.gmcchh.core.daos;

/**
 * Acts on the session check after code "010". onRetry sends the query once more, and onFail
 * reports the saved ErrorBean.
 */
class FlowDayReminderRetryCallback implements LoginSessionDao.SessionCallback {

    final FlowDayReminderCallback owner;

    FlowDayReminderRetryCallback(FlowDayReminderCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        // Passing refresh false limits the chain to one session check.
        owner.owner.dao.loadDayReminder(false, owner.owner.body, owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.error);
    }
}
