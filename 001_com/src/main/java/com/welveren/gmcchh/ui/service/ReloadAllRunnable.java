package com.welveren.gmcchh.ui.service;

/**
 * Triggers the personal info, star level, coupon and member info loads, in that order.
 */
class ReloadAllRunnable implements Runnable {
    final MyAccountFragment owner;

    ReloadAllRunnable(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadPersonalInfo();
        owner.loadStarLevel();
        owner.loadCouponList();
        owner.loadMemberInfo();
    }
}
