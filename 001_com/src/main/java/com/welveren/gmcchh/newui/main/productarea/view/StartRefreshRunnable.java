/*
 * Posted by startRefresh, it shows the list's refreshing indicator and skips the call when a
 * refresh is already showing.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

 class StartRefreshRunnable implements Runnable {

    final ProductAreaFragment fragment;

    StartRefreshRunnable(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.productListView.isRefreshing()) {
            fragment.productListView.setRefreshing(true);
        }
    }
}
