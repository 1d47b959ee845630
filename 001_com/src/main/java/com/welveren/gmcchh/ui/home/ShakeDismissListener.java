/*
 * When the shake dialog closes, this resets the activity's pending count to zero and clears the
 * stored shake state.
 */
package com.welveren.gmcchh.ui.home;

import android.content.DialogInterface;

import com.welveren.gmcchh.core.daos.BaseDao;

class ShakeDismissListener implements DialogInterface.OnDismissListener {
    private final ShakeActivity activity;
    private final BaseDao shakeState;

    ShakeDismissListener(ShakeActivity activity, BaseDao shakeState) {
        this.activity = activity;
        this.shakeState = shakeState;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setPendingCount(0);
        // The state may be null, and in that case only the count is reset.
        if (shakeState != null) {
            shakeState.clear();
        }
    }
}
