/*
 * Routes broadcasts into the activity. The "external_key" action is handed to IntentRouter through
 * a posted Runnable. Any other non-empty action brings HomeActivity to the front, closes the
 * sliding menu if it is open, and selects the tab given by the "default_index" and "bussinessname"
 * extras.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

class ExternalActionReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    ExternalActionReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("external_key")) {
            // A Handler created here is bound to the thread that runs onReceive, so the routing
            // happens after onReceive returns.
            final Handler handler = new Handler();
            handler.post(new ExternalIntentRunnable(this, intent));
        } else {
            if (!TextUtils.isEmpty(action)) {
                int index = intent.getIntExtra("default_index", 0);
                String direction = intent.getStringExtra("bussinessname");
                Intent startYourIntent = new Intent(activity, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses the HomeActivity that is already
                // running instead of stacking a new one on top.
                startYourIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(startYourIntent);
                if (activity.slidingMenu.isMenuShowing()) {
                    activity.slidingMenu.closeMenu();
                }
                activity.selectTab(index, direction);
            }
        }
    }
}
