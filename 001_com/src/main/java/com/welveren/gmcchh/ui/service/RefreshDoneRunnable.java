/*
 * Ends the pull-to-refresh indicator on the held fragment's list; handleBillResult posts it with a
 * one-second delay.
 */
package com.welveren.gmcchh.ui.service;

class RefreshDoneRunnable implements Runnable {
    final HistoricalBillFragment fragment;

    RefreshDoneRunnable(HistoricalBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.pullRefreshList.onRefreshComplete();
    }
}
