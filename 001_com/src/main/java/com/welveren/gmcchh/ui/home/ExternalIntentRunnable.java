/*
 * When run, passes the received intent's extras and the receiver's activity to
 * IntentRouter.handleJsJump; the new Object passed as the third argument carries no data.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.mobile.util.IntentRouter;

class ExternalIntentRunnable implements Runnable {

    final ExternalActionReceiver receiver;
    final Intent intent;

    ExternalIntentRunnable(ExternalActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        IntentRouter.getInstance().handleJsJump(receiver.activity, intent.getExtras(), new Object());
    }
}
