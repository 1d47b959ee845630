/*
 * Posted after a successful exchange, it asks the parent activity to reload exchange data, passing
 * the fragment's refreshListener.
 */
package com.welveren.gmcchh.ui.service;

class ShowRefreshRunnable implements Runnable {
    final EVoucherExchangeFragment fragment;

    ShowRefreshRunnable(EVoucherExchangeFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // Assumes the fragment is still attached; getActivity() would be null after detaching.
        IntegrationConversionActivity parent = (IntegrationConversionActivity)fragment.getActivity();
        parent.loadExchange(fragment.refreshListener);
    }
}
