package com.welveren.gmcchh.ui.service;

/**
 * Calls the account list's onRefreshComplete() and has no other effect.
 */
class ReloadInfoRunnable implements Runnable {
    final MyAccountFragment owner;

    ReloadInfoRunnable(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshListView.onRefreshComplete();
    }

}
