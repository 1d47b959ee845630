/*
 * Posted by stopRefresh, it ends the list's refresh indicator, calling onRefreshComplete only
 * while a refresh is in progress.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

 class StopRefreshRunnable implements Runnable {

    final ProductAreaFragment fragment;

    StopRefreshRunnable(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.productListView.isRefreshing()) {
            fragment.productListView.onRefreshComplete();
        }
    }
}
