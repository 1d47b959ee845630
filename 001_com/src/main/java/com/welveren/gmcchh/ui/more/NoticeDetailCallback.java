package com.welveren.gmcchh.ui.more;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NoticeBean;

import app.net.ResultCallback;

/**
 * 按编码取回的公告：显示标题、时间和内容；失败时按空公告显示重新加载
 */
class NoticeDetailCallback implements ResultCallback<NoticeBean> {
    final NoticeDetailsActivity activity;

    NoticeDetailCallback(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NoticeBean notice) {
        activity.notice = notice;
        activity.timeView.setText(notice.getStartedtime());
        activity.titleView.setText(notice.getTitle());
        activity.loadContent();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.notice = new NoticeBean();
        activity.loadContent();
    }
}
