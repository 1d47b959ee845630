package com.welveren.gmcchh.ui.service;

/**
 * Triggers balance, flow, star level and package loads, in that order.
 */
class ReloadAllRunnable implements Runnable {
    final MyAccountFragment owner;

    ReloadAllRunnable(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadBalance();
        owner.loadFlow();
        owner.loadCouponList();
        owner.loadPackages();
    }
}
