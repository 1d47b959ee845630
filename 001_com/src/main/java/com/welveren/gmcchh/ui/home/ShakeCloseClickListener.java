/*
 * Close button for the shake screen: it reports a cancelled result, finishes the activity and
 * applies custom exit animations.
 */
package com.welveren.gmcchh.ui.home;

import android.app.Activity;
import android.view.View;

import com.welveren.gmcchh.R;

class ShakeCloseClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    ShakeCloseClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        // The transition has to be overridden right after finish() to apply to this exit.
        activity.overridePendingTransition(R.anim.filter_out2, R.anim.filter_enter2);
    }
}
