/*
 * Asks SharkQueryActivity to load more records whenever the list's last item becomes visible; this
 * listener itself checks neither isLoadingMore nor hasMoreData.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class SharkQueryRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final SharkQueryActivity activity;

    SharkQueryRefreshListener(SharkQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreRecords();
    }
}
