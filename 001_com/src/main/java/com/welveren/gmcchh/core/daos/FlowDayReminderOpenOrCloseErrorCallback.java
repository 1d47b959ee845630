package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

/**
 * Acts on the repeat-call check after a network error. onSuccess sends the open or close request
 * again with the saved action and arguments, and onFailure reports the saved ErrorBean.
 */
class FlowDayReminderOpenOrCloseErrorCallback implements RepeatCallLimiter.RepeatCallback {

    final FlowDayReminderOpenOrCloseErrorListener owner;

    FlowDayReminderOpenOrCloseErrorCallback(FlowDayReminderOpenOrCloseErrorListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.requestOpenOrClose(owner.action, owner.refresh, owner.body, owner.callback);
    }

    @Override
    public void onFailure(String tips) {
        owner.callback.onError(owner.error);
    }

}
