package com.welveren.gmcchh.ui.more;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新重新加载公告列表
 */
class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final LatestNoticeActivity activity;

    NoticeRefreshListener(LatestNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNotices();
    }
}
