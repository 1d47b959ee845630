/*
 * Hands each received intent, with the activity, to the activity's presenter; the presenter field
 * is read at receive time, so it must be set by then.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MailBoxHomeReceiver extends BroadcastReceiver {
    final MailBoxHomeActivity activity;

    MailBoxHomeReceiver(MailBoxHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.presenter.handleBroadcast(activity, intent);
    }
}
