package com.welveren.gmcchh.ui.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击公告打开详情；第0行是下拉刷新的头部
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final LatestNoticeActivity activity;

    NoticeItemClickListener(LatestNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openDetail(position - 1);
    }
}
