/*
 * Watches the pull gesture on the product list and asks the presenter to refresh once the pull
 * reaches the release threshold.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

 class PullRefreshStateListener implements PullToRefreshBase.OnPullEventListener<ListView> {

    final ProductAreaFragment fragment;

    PullRefreshStateListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction) {
        // Only RELEASE_TO_REFRESH triggers refreshList; every other pull state is ignored.
        if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            fragment.presenter.refreshList();
        }
    }
}
