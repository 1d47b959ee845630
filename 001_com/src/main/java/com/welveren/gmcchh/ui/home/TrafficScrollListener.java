package com.welveren.gmcchh.ui.home;

import android.widget.AbsListView;

/**
 * 流量服务列表滚动停止时：流量容量区滚出屏幕则停止水波，回到屏幕内再开始
 */
class TrafficScrollListener implements AbsListView.OnScrollListener {
    private final CalleRenActivity activity;

    TrafficScrollListener(CalleRenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        if (activity.getListScrollOffset() < activity.capacityLayout.getBottom()) {
            activity.waveView.start();
        } else {
            activity.waveView.stop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
