/*
 * Reloads the exchange data, passing the voucher fragment's refresh listener only when the third
 * tab is visible and is an EVoucherExchangeFragment.
 */
package com.welveren.gmcchh.ui.service;

class ServiceRefreshRunnable implements Runnable {
    final IntegrationConversionActivity activity;

    ServiceRefreshRunnable(IntegrationConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tabFragments[2].isVisible() && activity.tabFragments[2] instanceof EVoucherExchangeFragment) {
            activity.loadExchange(((EVoucherExchangeFragment) activity.tabFragments[2]).refreshListener);
        } else {
            // The cast picks the loadExchange overload that takes a RefreshListener when null is
            // passed.
            activity.loadExchange((EVoucherExchangeFragment.RefreshListener) null);
        }
    }
}
