package com.welveren.gmcchh.ui.home;

/**
 * Sets adActive. Before this runs, AdClickListener ignores taps.
 */
class AdEnableTask implements Runnable {
    final ShowAdActivity activity;

    AdEnableTask(ShowAdActivity showadactivity) {
        activity = showadactivity;
    }

    @Override
    public void run() {
        activity.adActive = true;
    }
}
