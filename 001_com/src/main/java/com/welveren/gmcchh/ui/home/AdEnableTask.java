/*
 * Runnable that sets ShowAdActivity.adActive, after which AdClickListener starts acting on taps.
 */
package com.welveren.gmcchh.ui.home;

class AdEnableTask implements Runnable {
    final ShowAdActivity activity;

    AdEnableTask(ShowAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adActive = true;
    }
}
