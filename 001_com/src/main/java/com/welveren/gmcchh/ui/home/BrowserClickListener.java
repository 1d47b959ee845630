/*
 * A clickable text span that opens the in-app browser activity by its action name. It passes a
 * fixed page code, a fixed function code and judge_login false, and starts the activity through
 * IntentRouter's guarded launch.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.NoUnderlineSpan2;

class BrowserClickListener extends NoUnderlineSpan2 {
    final HomeActivity activity;

    BrowserClickListener(HomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent("com.welveren.gmcchh.BrowserActivity");
        i.putExtra("wap_url_code", "065");
        i.putExtra("judge_login", false);
        i.putExtra("func_code", "gmcc014");
        IntentRouter.getInstance().startGuardedIntent(activity, i, true);
    }
}
