/*
 * Claim button that shows progress, then asks the request helper for the local code and hands the
 * answer to ShakeReceiveCallback.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class ShakeReceiveClickListener implements View.OnClickListener {
    /**
     * Package-visible so that ShakeReceiveCallback can reach the activity.
     */
    final ShakeActivity activity;

    ShakeReceiveClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress(activity.requestHelper);
        activity.requestHelper.loadLocalEsCode(true, "", new ShakeReceiveCallback(this));
    }
}
