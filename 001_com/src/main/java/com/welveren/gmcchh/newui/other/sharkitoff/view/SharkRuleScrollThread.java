/*
 * Moves the activity's viewPager forward one page from its current item, then calls
 * scheduleAutoScroll on the activity after each move.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

/**
 * 滚动线程
 */

class SharkRuleScrollThread extends Thread {
    final SharkRuleActivity activity;

    SharkRuleScrollThread(SharkRuleActivity sharkRuleActivity) {
        super();
        activity = sharkRuleActivity;
    }

    @Override
    public void run() {
        int curitem = activity.viewPager.getCurrentItem();

        activity.viewPager.setCurrentItem(curitem + 1);
        activity.scheduleAutoScroll();
    }
}
