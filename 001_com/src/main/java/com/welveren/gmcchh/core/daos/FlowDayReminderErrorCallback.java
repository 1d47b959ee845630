package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

/**
 * Acts on the repeat-call check after a network error. onSuccess sends the reminder query again
 * with the saved arguments, and onFailure reports the saved ErrorBean to the caller.
 */
class FlowDayReminderErrorCallback implements RepeatCallLimiter.RepeatCallback {

    final FlowDayReminderErrorListener owner;

    FlowDayReminderErrorCallback(FlowDayReminderErrorListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadDayReminder(owner.refresh, owner.body, owner.callback);
    }

    @Override
    public void onFailure(String tips) {
        owner.callback.onError(owner.error);
    }

}
