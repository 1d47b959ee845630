/*
 * Moves the activity's banner pager forward one page and then calls startBannerAutoScroll, so each
 * run advances exactly one page.
 */
package com.welveren.gmcchh.ui.home;

class FlowAutoSwipeThread extends Thread {

    final FlowGivenActivity activity;

    FlowAutoSwipeThread(FlowGivenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
        activity.startBannerAutoScroll();
    }
}
