/*
 * On click, builds an intent for the SHARK_RULE action carrying the activity's activityInfo under
 * INFO_BEAN_KEY and starts it through IntentRouter's startGuardedIntent.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;

class SharkRuleClickListener implements android.view.View.OnClickListener {
    final SharkItOffActivity activity;

    SharkRuleClickListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.welveren.gmcchh.SHARK_RULE");
        intent.putExtra(SharkItOffActivity.INFO_BEAN_KEY, activity.activityInfo);
        IntentRouter.getInstance().startGuardedIntent(activity.activityContext, intent, true);
    }
}
