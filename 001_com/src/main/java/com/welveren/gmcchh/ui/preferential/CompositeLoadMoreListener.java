package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 滑到列表底部时加载下一页
 */
class CompositeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PreferentialCompositeActivity activity;

    CompositeLoadMoreListener(PreferentialCompositeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.hasMore && activity.canLoad) {
            activity.updateFooter();
        }
    }
}
