/*
 * On any broadcast it receives, this resets the shake panel and shows the won status, without
 * reading the intent's action or extras. SharkGetRewardFinishCallback sends
 * SharkItOffActivity.RECEIVE_ACTION after a claim succeeds.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SharkItOffReceiver extends BroadcastReceiver {
    private final SharkItOffActivity activity;

    SharkItOffReceiver(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.resetPanel();
        activity.showRewardResult(SharkItOffActivity.STATUS_WON);
    }
}
