/*
 * Moves the activity's viewPager one page past its current item, then calls scheduleAutoHide
 * again.
 */
package com.welveren.gmcchh.ui.home;

class SharkItOffFlipThread extends Thread {
    final SharkItOffActivity activity;

    SharkItOffFlipThread(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(1 + activity.viewPager.getCurrentItem());
        activity.scheduleAutoHide();
    }
}
