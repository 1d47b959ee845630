/*
 * Retries the short number load. It shows the loading layout and spinner and hides the guide,
 * no-data and content views, then calls loadRemoteData.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

class DoubleShortRetryRunnable implements Runnable {

    final DoubleShortInquiryActivity activity;

    DoubleShortRetryRunnable(DoubleShortInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.guideView.setVisibility(View.GONE);
        activity.notDataLayout.setVisibility(View.GONE);
        activity.contentPager.setVisibility(View.GONE);
        activity.loadRemoteData();
    }
}
