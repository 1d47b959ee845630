/*
 * Click handler that opens the feedback screen by firing an implicit intent with a custom action
 * from the fragment's activity, through the app's guarded intent router.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;

class FeedbackClickListener implements View.OnClickListener {
    private final RightMenuFragment fragment;

    FeedbackClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 意见反馈
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.FeedbackActivity");
        IntentRouter.getInstance().startGuardedIntent(fragment.activity, intent, true);
    }
}
