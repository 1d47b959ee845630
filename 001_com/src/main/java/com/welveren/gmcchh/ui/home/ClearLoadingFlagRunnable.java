/*
 * Sets the activity's backPressedOnce flag back to false when run; the caller decides when it is
 * posted.
 */
package com.welveren.gmcchh.ui.home;

class ClearLoadingFlagRunnable implements Runnable {

    final HomeActivity activity;

    ClearLoadingFlagRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
